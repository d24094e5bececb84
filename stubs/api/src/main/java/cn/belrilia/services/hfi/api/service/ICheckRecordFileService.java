package cn.belrilia.services.hfi.api.service;

import cn.belrilia.services.hfi.api.pojo.vo.CheckFileVo;

import java.time.LocalDateTime;
import java.util.List;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
public interface ICheckRecordFileService {
    List<CheckFileVo> queryCheckFileVos(Long cid, LocalDateTime begin, LocalDateTime end);
}
