package cn.belrilia.services.hfi.api.service;

import java.util.List;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
public interface ICheckStatisticService {
    Integer countOverPoint(Long cid, Object null1, List<Long> evaluateIds);
}
