/*
 * Serves paged queries of abnormal companies and fills each row's check-factor and exam-factor
 * name lists from a cached id-to-name map. The map is loaded from the remote harm-factor service
 * once at startup. Every page request then schedules an asynchronous reload after building its
 * result, so names reflect the map as of the previous reload. Reloads replace the volatile map
 * reference as a whole, so readers never see it half-built.
 */
package cn.belrilia.modules.health.supervise.home.service;

import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.component.AsyncTaskExecutor;
import cn.belrilia.modules.health.supervise.home.dao.AbnormalComOrgMapper;
import cn.belrilia.modules.health.supervise.home.entity.AbnormalComOrg;
import cn.belrilia.modules.health.supervise.home.model.QueryParam;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import jakarta.annotation.PostConstruct;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@DubboService
public class AbnormalComOrgServiceImp implements IAbnormalComOrgService {
    @DubboReference(version = "1.0.0")
    private IHarmFactorService harmFactorService;

    @Autowired
    private AbnormalComOrgMapper mapper;

    /**
     * Swapped as a whole by init and by the async reload in getPage; volatile makes a new
     * reference visible to request threads without locking.
     */
    private volatile Map<String, String> factorIdToNameMap;

    @Autowired
    private AsyncTaskExecutor asyncTaskExecutor;

    @PostConstruct
    public void init() {
        factorIdToNameMap = harmFactorService.getAllIdAndNameMap();
    }

    @Override
    public PageInfo<AbnormalComOrg> getPage(QueryParam param) {
        // PageHelper pages the next query run on this thread, so startPage must stay directly
        // before mapper.queryList with no other query in between.
        PageHelper.startPage(param.getPageNum(), param.getPageSize());
        // An empty exclusion list is turned into null, so the mapper treats it the same as no
        // exclusion at all.
        if (param.getIdNotIn() == null || param.getIdNotIn().isEmpty()){
            param.setIdNotIn(null);
        }
        List<AbnormalComOrg> list = mapper.queryList(param);
        setFactorNames(list);
        // The reload runs after this page is built, so this response uses the old map and later
        // requests see the refreshed one.
        asyncTaskExecutor.execute(()-> {
            factorIdToNameMap = harmFactorService.getAllIdAndNameMap();
        });
        return new PageInfo<>(list);
    }

    private void setFactorNames(List<AbnormalComOrg> list) {
        list.forEach(item->{
            item.setCheckFactorNames(getFactorNames(item.getCheckFactorIds()));
            item.setExamFactorNames(getFactorNames(item.getExamFactorIds()));
        });
    }

    /**
     * Splits the comma-separated ids and drops any id missing from the map. Duplicate names
     * collapse and their order is lost; null or empty input gives null rather than an empty list.
     * Example: "3,5,3" with 3 mapped to A and 5 unmapped gives [A].
     */
    private List<String> getFactorNames(String checkFactorIds) {
        if (checkFactorIds != null && !checkFactorIds.isEmpty()){
            Set<String> names = new HashSet<>();
            for (String sId : checkFactorIds.split(",")){
                String name = factorIdToNameMap.get(sId);
                if (name != null){
                    names.add(name);
                }
            }
            return new LinkedList<>(names);
        } else {
            return null;
        }
    }
}
