package cn.belrilia.es.esservice;

import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;

import java.util.Date;
import java.util.List;
import java.util.Set;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
public interface ICompanyEsService {
    void batchAdd(List<CompanySuperviseModel> companies, Date loadDate, Set<Long> loginedCids);
}
