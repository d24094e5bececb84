package cn.belrilia.services.hfi.api.service;

import cn.belrilia.services.hfi.api.model.ComFactorQueryModel;

import java.util.List;
import java.util.Map;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
public interface ICheckFactorService {
    Map<Long, List<Long>> getComFactorIds(ComFactorQueryModel param);
}
