/*
 * Keeps each organisation's qualification-certificate records: it seeds default certificate rows
 * per organisation type, reads paged lists, and joins attachment file ids into one comma-separated
 * string. initDefault splits the type list and, for each type, asks isInit whether valid rows of
 * that type already exist for the organisation. Only if none exist does it run the matching init
 * method. Each init method checks the organisation's valid rows again by name before it inserts.
 * The file-id getters all pass their mapper result through mergeFileIds, and queryPage depends on
 * PageHelper being started right before its query.
 */
package cn.belrilia.modules.health.thirdOrganization.service.org.imp;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.thirdOrganization.dao.org.ThirdOrgQualificationMapper;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgQualification;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrgQualificationService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 供应商资质证照 ServiceImpl
 */
@Service
@DubboService
public class ThirdOrgQualificationServiceImp extends BaseServiceImpl<ThirdOrgQualificationMapper , ThirdOrgQualification> implements IThirdOrgQualificationService {

    /**
     * Runs asynchronously, so callers get no result or exception back, and the transaction rolls
     * back on any Exception.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false, rollbackFor = Exception.class)
    @Async
    public synchronized void initDefault(Long orgId,String orgTypes) {
        // A null or empty type list does nothing.
        if (orgTypes != null && !orgTypes.isEmpty()){
            // Each token must parse as an integer; a token such as " 2" or "x" makes parseInt
            // throw NumberFormatException. Tokens other than 1, 2 and 4 parse but are ignored. For
            // "1,4", the detection defaults are seeded first, then the diagnosis default.
            String[] strings = orgTypes.split(",");
            for (String s:strings) {
                Integer type = Integer.parseInt(s);
                // Any valid row of this type for the organisation, default or user-added, counts
                // as already initialised.
                if (isInit(orgId,type)) continue;
                if (type == 1){
                    //检测默认资质证照
                    initDetection(orgId);
                }else if (type == 2){
                    //体检默认资质证照
                    initExamination(orgId);
                }else if (type == 4){
                    // Type 4 seeds the diagnosis default.
                    initDiagnose(orgId);
                }

            }
        }

    }

    @Override
    public String getOccHealthQualificationFileIds(List<Long> orgIds) {
        // Null or empty ids give null, while ids that match nothing give an empty string from
        // mergeFileIds.
        if (orgIds != null && !orgIds.isEmpty()) {
            return mergeFileIds(this.dao.getOccHealthQualificationFileIds(orgIds));
        }
        return null;
    }

    @Override
    public String getHealthCheckQualificationFileIds(List<Long> orgIds) {
        if (orgIds != null && !orgIds.isEmpty()) {
            return mergeFileIds(this.dao.getHealthCheckQualificationFileIds(orgIds));
        }
        return null;
    }

    @Override
    public String getHealthCheckQualificationFileIdsByOrgIds(List<Long> orgIds) {
        if (orgIds != null && !orgIds.isEmpty()) {
            return mergeFileIds(this.dao.getHealthCheckQualificationFileIdsByOrgIds(orgIds));
        }
        return null;
    }

    /**
     * Joins the ids with commas and drops the trailing one: ["a","b"] builds "a,b," and returns
     * "a,b". The list itself must not be null.
     */
    private String mergeFileIds(List<String> fileIds) {
        StringBuilder sb = new StringBuilder();
        for (String fileId : fileIds) {
            sb.append(fileId);
            sb.append(",");
        }
        if (sb.length() > 0) {
            return sb.substring(0, sb.length() - 1);
        }

        return sb.toString();

    }

    /**
     * 分页查询供应商资质证照
     *
     * @param jqGridParam
     * @param orgId
     * @param qType
     * @return
     */
    @Override
    public PageInfo<ThirdOrgQualification> queryPage(JqGridParam jqGridParam, Long orgId, Integer qType) {
        // PageHelper pages only the next query, so nothing may run between this call and
        // getListByExample.
        PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        Example example = new Example(ThirdOrgQualification.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("isValid", true)
                .andEqualTo("type", qType)
                .andEqualTo("orgId", orgId);
        return new PageInfo<ThirdOrgQualification>(getListByExample(example));
    }

    /**
     * Filters by type as well as organisation, unlike getList, which ignores type.
     */
    private boolean isInit(Long orgId,Integer orgType){
        Example example = new Example(ThirdOrgQualification.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("orgId", orgId).andEqualTo("type", orgType).andEqualTo("isValid", true);
        List<ThirdOrgQualification> list = this.dao.selectByExample(example);
        return list  != null && list.size() > 0;
    }

    //检测默认资质证照
    private synchronized void initDetection(Long orgId){
        // Looks at every valid row of the organisation, of any type, so a matching name under
        // another type also stops seeding.
        List<ThirdOrgQualification> list = getList(orgId);
        for (ThirdOrgQualification z : list) {
            if (z.getName().equals("营业执照"))return ;
        }

        ThirdOrgQualification q = new ThirdOrgQualification();
        // Rows seeded here carry creator and updater id 0 and are marked as defaults.
        q.setCreateBy(0l);
        q.setCreateDate(new Date());
        q.setUpdateBy(0l);
        q.setUpdateDate(new Date());
        q.setIsDefault(true);

        q.setName("营业执照");
        q.setOrgId(orgId);
        q.setType(1);
        add(q);

        // The one object is reused for all three inserts, so its id is cleared before each later
        // add to make it go in as a new row. Only the name changes between the inserts.
        q.setId(null);
        q.setName("职业卫生技术服务机构资质证书");
        add(q);
        q.setId(null);
        q.setName("计量认证证书");
        add(q);
    }

    //执业许可证
    private synchronized void initExamination(Long orgId){
        List<ThirdOrgQualification> list = getList(orgId);
        for (ThirdOrgQualification z : list) {
            if (z.getName().equals("医疗机构执业许可证"))return ;
        }

        ThirdOrgQualification q = new ThirdOrgQualification();
        q.setCreateBy(0l);
        q.setCreateDate(new Date());
        q.setUpdateBy(0l);
        q.setUpdateDate(new Date());
        q.setIsDefault(true);

        q.setName("医疗机构执业许可证");
        q.setOrgId(orgId);
        q.setType(2);
        add(q);
    }

    //诊断默认资质证照
    private synchronized void initDiagnose(Long orgId){
        // Uses the same name as initExamination, and getList ignores type, so an organisation that
        // already got this row as type 2 gets no type 4 row.
        String name = "医疗机构执业许可证";
        List<ThirdOrgQualification> list = getList(orgId);
        for (ThirdOrgQualification z : list) {
            if (z.getName().equals(name))return ;
        }

        ThirdOrgQualification q = new ThirdOrgQualification();
        q.setCreateBy(0l);
        q.setCreateDate(new Date());
        q.setUpdateBy(0l);
        q.setUpdateDate(new Date());
        q.setIsDefault(true);

        q.setName(name);
        q.setOrgId(orgId);
        q.setType(4);
        add(q);
    }

    /**
     * Returns every valid row of the organisation regardless of type; the init methods use it for
     * their name checks.
     */
    List<ThirdOrgQualification> getList(Long orgId){
        Example example = new Example(ThirdOrgQualification.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("orgId", orgId).andEqualTo("isValid", true);
        return this.dao.selectByExample(example);
    }
}
