/*
 * Rebuilds the organisation display table from scratch on each run of the scheduled job.
 * initOrgShow first deletes the stored rows, then calls addOrgShowsToList for four fixed pairs of
 * area level and organisation type. Each call fetches the matching organisations and appends one
 * new display row per organisation to a shared list. The collected rows are then inserted one by
 * one through the service's batch helper.
 */
package cn.belrilia.modules.health.newcompanyguide.task;

import cn.belrilia.modules.health.newcompanyguide.dao.NewCompanyGuideOrgShowMapper;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideOrgShow;
import cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideInfoService;
import cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideOrgShowService;
import cn.belrilia.modules.health.newcompanyguide.vo.ThirdOrgShowVo;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 引导期机构的展示信息
 */
@Slf4j
@Component
public class NewCompanyGuideGuideOrgShowTask {

    @Autowired
    private INewCompanyGuideInfoService newCompanyGuideInfoService;

    @Autowired
    private INewCompanyGuideOrgShowService orgShowService;

    @Autowired
    private NewCompanyGuideOrgShowMapper orgShowMapper;

    @XxlJob("NewCompanyGuideGuideOrgShowTask-initOrgShow")
    @Transactional
    public void initOrgShow() {
        log.info("开始---初始化区域机构展示信息");

        // An Example with no criteria set puts no condition on the delete, so it applies to the
        // whole table and rows from earlier runs do not survive into the rebuilt set.
        Example example = new Example(NewCompanyGuideOrgShow.class);
        orgShowMapper.deleteByExample(example);

        List<NewCompanyGuideOrgShow> list = new ArrayList<>();

        // The shared list is filled in this order: level 3 before level 2, and type 1 before type
        // 2 within each level. Rows are inserted in the same order.
        addOrgShowsToList((byte) 3, (byte) 1, list);
        addOrgShowsToList((byte) 3, (byte) 2, list);
        addOrgShowsToList((byte) 2, (byte) 1, list);
        addOrgShowsToList((byte) 2, (byte) 2, list);

        // When no organisation has an area id, nothing is inserted and the table stays empty after
        // the delete above.
        if (!list.isEmpty()) {
            orgShowService.batchUpdateOrInsert(list, NewCompanyGuideOrgShowMapper.class, (item, mapper) -> {
                mapper.insert(item);
            });
        }

        log.info("结束---初始化区域机构展示信息");

    }

    private void addOrgShowsToList(byte areaLevel, byte orgType, List<NewCompanyGuideOrgShow> list) {
        // One timestamp is taken per call, so every row built here gets the same create and update
        // date.
        Date now = new Date();

        // Organisations without an area id are dropped here, so they get no display row at all.
        List<ThirdOrgShowVo> orgList = orgShowService.getAllAndAreaId(areaLevel, orgType)
                .stream()
                .filter(vo -> vo.getAreaId() != null)
                .collect(Collectors.toList());

        orgList.forEach(v -> {
            NewCompanyGuideOrgShow orgShow = new NewCompanyGuideOrgShow();
            orgShow.setId(IdWorker.getId());
            orgShow.setIsShow((byte) 1);
            orgShow.setAreaId(v.getAreaId());
            orgShow.setThirdOrgId(v.getId());
            orgShow.setOrgType(orgType);
            orgShow.setIsValid(Boolean.TRUE);
            orgShow.setUpdateDate(now);
            orgShow.setCreateDate(now);
            list.add(orgShow);
        });
    }
}
