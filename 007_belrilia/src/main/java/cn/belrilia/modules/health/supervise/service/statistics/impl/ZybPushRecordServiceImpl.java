/*
 * Serves push-record lists and pages, a page of waiting companies, matching of pushed records
 * against the company table, and linking a record to a risk subject. When an area id is given
 * without a level, setingParamValue fills in the level from the remote area service before the
 * push-record queries run. After a paged push-record query, settingCompanyFlag looks up each
 * record by company name and credit code and sets a match flag on it.
 */
package cn.belrilia.modules.health.supervise.service.statistics.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.supervise.dao.statistics.ZybPushRecordMapper;
import cn.belrilia.modules.health.supervise.model.statistics.WaitInCompanyModel;
import cn.belrilia.modules.health.supervise.model.statistics.ZybPushRecordModel;
import cn.belrilia.modules.health.supervise.model.statistics.ZybPushRecordParam;
import cn.belrilia.modules.health.supervise.service.statistics.IZybPushRecordService;
import cn.belrilia.modules.platform.model.AreaModel;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.belrilia.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;

@Slf4j
@DubboService
public class ZybPushRecordServiceImpl implements IZybPushRecordService {

    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService areaProvideService;

    @Autowired
    private ZybPushRecordMapper zybPushRecordMapper;

    /**
     * The level is only looked up when it is missing, so a level supplied by the caller is kept;
     * an id the area service cannot resolve leaves the level null.
     */
    private void setingParamValue(ZybPushRecordParam param) {
        if (param.getAreaId() != null && param.getAreaLevel() == null) {
            Long areaId = param.getAreaId();
            AreaModel areaById = areaProvideService.getAreaById(areaId);
            if (areaById != null) {
                param.setAreaLevel(areaById.getLevel());
            }
        }
    }

    @Override
    public List<ZybPushRecordModel> listZybpushRecord(ZybPushRecordParam param) {
        setingParamValue(param);
        return zybPushRecordMapper.selectPushRecord(param);
    }

    @Override
    public PageInfo<WaitInCompanyModel> pageWaitInCompanyModel(JqGridParam jParam, ZybPushRecordParam param) {

        // There is no area-level fill here, so the param reaches the mapper exactly as it was
        // passed.
        PageHelper.startPage(jParam.getPage(), jParam.getRows());

        List<WaitInCompanyModel> zybPushRecordModels = zybPushRecordMapper.listWaitInCompanyModel(param);

        return new PageInfo<>(zybPushRecordModels);
    }

    @Override
    public PageInfo<ZybPushRecordModel> pageZybpushRecord(JqGridParam jParam, ZybPushRecordParam param) {
        setingParamValue(param);

        // startPage comes after the area lookup so that paging applies to selectPushRecord. Flags
        // are then set only on that page's records, with one company query per record.
        PageHelper.startPage(jParam.getPage(), jParam.getRows());

        List<ZybPushRecordModel> zybPushRecordModels = zybPushRecordMapper.selectPushRecord(param);
        settingCompanyFlag(zybPushRecordModels);
        return new PageInfo<>(zybPushRecordModels);
    }


    /**
     * 标志匹配到的企业信息
     * 0. 未匹配到企业
     * 1. 匹配到企业
     * 2. 匹配到企业且监管可见
     * 3. 匹配到多个企业
     */
    public void settingCompanyFlag(List<ZybPushRecordModel> zybPushRecordModels) {
        if (CollectionUtils.isEmpty(zybPushRecordModels)) {
            return;
        }
        // Records whose getZlwyCompany is true are skipped and keep whatever flag they already
        // had. The rest start at 0, which stays when no company matches.
        List<ZybPushRecordModel> modelList = zybPushRecordModels.stream().filter(f -> !f.getZlwyCompany()).collect(Collectors.toList());

        for (ZybPushRecordModel zybPushRecordModel : modelList) {
            zybPushRecordModel.setHasCompanyFlag(0);
            String companyName = zybPushRecordModel.getCompanyName();
            String creditCode = zybPushRecordModel.getCreditCode();
            CompanyBaseInfoModel param = new CompanyBaseInfoModel();
            param.setName(companyName);
            param.setUnifiedSocialCc(creditCode);

            // The lookup uses both the name and the credit code. More than one match sets flag 3
            // without checking visibility.
            List<CompanyBaseInfoModel> companyBaseInfoModels = zybPushRecordMapper.selectCompany(param);
            if (CollectionUtil.isEmpty(companyBaseInfoModels)) {
                continue;
            }
            if (companyBaseInfoModels.size() > 1) {
                zybPushRecordModel.setHasCompanyFlag(3);
                continue;
            }
            // With a single match, the flag comes from that match's visibility, so it is 1 or 2.
            CompanyBaseInfoModel r = companyBaseInfoModels.get(0);
            if (r != null) {
                // Visibility counts only when it equals 1; null or any other value gives flag 1.
                if (Objects.equals(r.getIsRegulationVisible(), 1)) {
                    zybPushRecordModel.setHasCompanyFlag(2);
                } else {
                    zybPushRecordModel.setHasCompanyFlag(1);
                }
            }
        }
    }

    @Override
    public boolean linkRiskCompany(ZybPushRecordModel link) {
        // A missing cid or risk subject id throws a ServiceException rather than returning false.
        // Only failures from the mapper call are logged and reported as false.
        if (link.getCid() == null || link.getRiskMainpartId() == null) {
            throw new ServiceException("必填项参数为空");
        }
        try {
            zybPushRecordMapper.linkRiskCompany(link);
            return true;
        } catch (Exception e) {
            log.error("关联失败", e);
            return false;
        }
    }

    @Override
    public List<CompanyBaseInfoModel> selectCompanyBycode(String code) {
        // A blank code returns null, not an empty list, so callers must handle null.
        if (StringUtils.isBlank(code)) {
            return null;
        }
        return zybPushRecordMapper.selectCompanyBycode(code);
    }
}
