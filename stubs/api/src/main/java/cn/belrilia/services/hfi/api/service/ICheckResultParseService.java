package cn.belrilia.services.hfi.api.service;

import cn.belrilia.services.hfi.api.model.CheckResultParseQueryModel;
import cn.belrilia.services.hfi.api.pojo.vo.CheckRecordFileVo;

import java.util.List;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
public interface ICheckResultParseService {
    List<CheckRecordFileVo> queryCheckRecordByArchive(CheckResultParseQueryModel param);
}
