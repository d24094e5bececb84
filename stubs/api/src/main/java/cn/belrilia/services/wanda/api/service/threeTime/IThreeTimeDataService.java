package cn.belrilia.services.wanda.api.service.threeTime;

import cn.belrilia.services.wanda.api.entity.threeTime.ThreeTimeData;

import java.util.List;
import java.util.Set;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
public interface IThreeTimeDataService {
    List<Long> getCidList(Integer limit, Long cid);
    List<ThreeTimeData> getProjectListByStorageDate(List<Long> cids);
    List<ThreeTimeData> getProjectListByNowProjSituation(List<Long> cids);
    List<ThreeTimeData> listByCIdSet(Set<Long> cids);
    ThreeTimeData getByCidAndProjectName(Long cid, String projectName);
    void updateBatchById(List<ThreeTimeData> list);
}
