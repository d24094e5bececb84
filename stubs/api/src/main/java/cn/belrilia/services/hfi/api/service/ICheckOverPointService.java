package cn.belrilia.services.hfi.api.service;

import cn.belrilia.services.hfi.api.entity.CheckOverPoint;

import java.util.List;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
public interface ICheckOverPointService {
    CheckOverPoint getById(Long checkId);
    List<CheckOverPoint> getByCheckIds(List<Long> checkIds);
}
