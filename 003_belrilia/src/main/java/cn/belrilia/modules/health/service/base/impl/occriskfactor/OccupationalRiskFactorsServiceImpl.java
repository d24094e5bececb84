/*
 * Serves occupational risk factor records: lookups by id, code, Chinese name, type and company id,
 * saving, soft deletion, and company-defined "other" factors. Queries go through the injected
 * mapper or the inherited dao, and writes go through the base add and update helpers. The class
 * default is a read-only transaction, so each writing method carries its own read-write
 * annotation. Id strings are comma separated and name strings are joined with a full-width
 * semicolon, and the two converters here translate one into the other. parseHarmName ties the
 * parts together: it matches a free-text name first and creates a company "other" factor only when
 * the name's prefix gives its type.
 */
package cn.belrilia.modules.health.service.base.impl.occriskfactor;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.base.occriskfactor.OccupationalRiskFactorsMapper;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkDiseaseVo;
import cn.belrilia.modules.health.entity.work.shield.vo.HarmfactorWorkInfo;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class OccupationalRiskFactorsServiceImpl extends BaseServiceImpl<OccupationalRiskFactorsMapper, OccupationalRiskFactors> implements IOccupationalRiskFactorsService {
    @Autowired
    OccupationalRiskFactorsMapper occupationalRiskFactorsMapper;

    /**
     * Chooses by id. A non-null id means update, and the same object is returned. A null id means
     * insert, and what add gives back is returned. A null argument is rejected with a plain
     * Exception before either path.
     */
    @Transactional
    public OccupationalRiskFactors saveOrUpdateOccupationalRiskFactors(OccupationalRiskFactors occupationalRiskFactors, Long loginStaffId, Long cid) throws Exception {
        if (occupationalRiskFactors == null) {
            throw new Exception("occupationalRiskFactors 不能为空");
        }
        if (occupationalRiskFactors.getId() != null) {
            this.update(occupationalRiskFactors, loginStaffId);
            return occupationalRiskFactors;
        } else {
            return this.add(occupationalRiskFactors, loginStaffId, cid);
        }
    }

    /**
     * harmTypes is a comma-separated list, so "a,b" becomes [a, b]. A blank value passes null to
     * the mapper rather than an empty list.
     */
    public List<OccupationalRiskFactors> selectList(Long cid, String keyword, String harmTypes) {
        List<String> harmTypesList = null;
        if (StringUtils.isNotBlank(harmTypes)) {
            harmTypesList = Arrays.asList(StringUtils.splitByWholeSeparator(harmTypes, ","));
        }
        return this.occupationalRiskFactorsMapper.selectList(cid, keyword, harmTypesList);
    }

    @Override
    public OccupationalRiskFactors getOneOccupationalRiskFactorsByParamCode(String paramCode) {
        Example example = new Example(OccupationalRiskFactors.class);
        // Exact match on the entity property named paramcode.
        example.createCriteria().andEqualTo("paramcode", paramCode);
        return this.getOneByExample(example);
    }

    @Override
    public List<OccupationalRiskFactors> getOccupationalRiskFactorsListByCid(String type, String searchKey, Long cid) {
        return occupationalRiskFactorsMapper.getOccupationalRiskFactorsByTypeAndSearch(type, searchKey, cid);
    }

    /**
     * <p>Description: 根据危害因素名称获取危害因素</p>
     *
     * @param name
     */
    public OccupationalRiskFactors getOccupationalRiskFactorsByNameCh(String name) {
        Example example = new Example(OccupationalRiskFactors.class);
        // Only valid rows with an exact Chinese name match count, and when several match, the
        // first returned wins.
        example.createCriteria().andEqualTo("nameCh", name).andEqualTo("isValid", true);
        List<OccupationalRiskFactors> list = occupationalRiskFactorsMapper.selectByExample(example);
        if (list.size() > 0) {
            return list.get(0);
        }
        // No match returns an empty entity, not null, so callers such as getIdsByNames test
        // getId() to detect a miss.
        return new OccupationalRiskFactors();
    }

	/**
     * 企业用户自定义其他危害因素
     * @param factors
     * @param loginStaffId
     * @param cid
     * @return
     */
    @Transactional(readOnly = false)
    public Map<Boolean, OccupationalRiskFactors> addOtherOccupationalRiskFactorsSubmit(OccupationalRiskFactors factors, Long loginStaffId, Long cid) {
        Example example = new Example(OccupationalRiskFactors.class);
        // The stored name is the literal prefix 其他, then the type, then the user's name in
        // half-width parentheses; type 粉尘 with name X gives 其他粉尘(X). The lookup is limited to
        // valid rows of this company and type.
        example.createCriteria().andEqualTo("isValid", true).andEqualTo("nameCh", "其他" + factors.getType() + "(" + factors.getNameCh() + ")").andEqualTo("cid", cid).andEqualTo("type", factors.getType());
        List<OccupationalRiskFactors> list = occupationalRiskFactorsMapper.selectByExample(example);
        // The single-entry map's key reports the outcome: true holds the existing match and false
        // holds the newly added factor.
        Map<Boolean, OccupationalRiskFactors> map = new HashMap<>();
        if (list.size() > 0) {
            map.put(true, list.get(0));
        } else {
            // Only on insert is the passed entity changed: its cid and nameCh are overwritten with
            // the company id and the composed name.
            factors.setCid(cid);
            factors.setNameCh("其他" + factors.getType() + "(" + factors.getNameCh() + ")");
            this.add(factors);
            map.put(false, factors);
        }
        return map;
    }

    @Override
    @Transactional(readOnly = false)
    public Long parseHarmName(String harmName, Long cid) {
        if (StringUtils.isBlank(harmName)) {
            return null;
        }
        // The name is normalized with toDBC before both the lookup and any insert.
        harmName = StringUtils.toDBC(harmName);
        // getHarmfactorByNameCid gives null for a null cid, and isEmpty treats null as empty, so
        // that case also falls into the creation branch.
        List<OccupationalRiskFactors> harmfactorByNameCidList = getHarmfactorByNameCid(cid, harmName);
        if (CollectionUtils.isEmpty(harmfactorByNameCidList)) {
            // 若自由输入类型允许包含其他因素，则查询完后在自定义类型中增加即可
            // 尝试按可能的其他类型给定因素类型
            String harmType = "";
            // Only names starting with one of the four 其他 prefixes get a type. For example,
            // 其他粉尘(X) is typed 粉尘, while an unknown name without a prefix ends with null.
            if (harmName.startsWith("其他粉尘")) {
                harmType = "粉尘";
            } else if (harmName.startsWith("其他化学因素")) {
                harmType = "化学因素";
            } else if (harmName.startsWith("其他生物因素")) {
                harmType = "生物因素";
            } else if (harmName.startsWith("其他物理因素")) {
                harmType = "物理因素";
            }
            // 无法确定类型因素名称，则放弃匹配识别
            if (StringUtils.isBlank(harmType)) {
                return null;
            }

            OccupationalRiskFactors factors = new OccupationalRiskFactors();
            factors.setNameCh(harmName);
            factors.setType(harmType);
            factors.setCid(cid);

            try {
                // No staff id is passed. A duplicate name within the company and type makes
                // addOtherOccupationalRiskFactorsSubmit2 throw HealthException, which becomes null
                // here.
                OccupationalRiskFactors occupationalRiskFactors = this.addOtherOccupationalRiskFactorsSubmit2(factors, null, cid);
                return occupationalRiskFactors.getId();
            } catch (HealthException e) {
                return null;
            }
        } else {
            // When several factors match, the first row's id is used.
            return harmfactorByNameCidList.get(0).getId();
        }
    }

    public List<OccupationalRiskFactors> getAll() {
        return occupationalRiskFactorsMapper.getAll();
    }

    /**
     * 根据声明得id字符串返回对应的实体类
     *
     * @param ids
     * @return
     */
    public List<OccupationalRiskFactors> getByIds(String ids) {
        // A null string returns null, while a string whose ids all miss returns an empty list.
        if (ids != null) {
            List<OccupationalRiskFactors> list = new ArrayList<>();
            // Each id is loaded separately with getById, in input order, and ids with no record
            // are skipped.
            List<Long> idList = StringUtils.parseToLongList(ids, ",");
            for (Long id : idList) {
                OccupationalRiskFactors fac = getById(id);
                if (fac != null) {
                    list.add(fac);
                }
            }

            return list;
        }
        return null;
    }

    /**
     * 根据id字符串返回对应危害因素名称
     *
     * @param ids
     * @return
     */
    @Override
    public String getHarmNamesByIds(String ids) {
        if (ids != null) {
            // The builder starts as null so the first name needs no separator. Ids "3,7" naming A
            // and B give "A；B", and if no id resolves to a named factor the result is null.
            StringBuilder harmNames = null;
            List<Long> idList = StringUtils.parseToLongList(ids, ",");
            for (Long id : idList) {
                OccupationalRiskFactors fac = getById(id);
                if (fac != null && fac.getNameCh() != null) {
                    if (harmNames != null) {
                        harmNames.append("；").append(fac.getNameCh());
                    } else {
                        harmNames = new StringBuilder(fac.getNameCh());
                    }
                }
            }
            if (harmNames != null) {
                return harmNames.toString();
            }
        }

        return null;
    }

    /**
     * 根据危害因素名称返回对应id字符串
     *
     * @param names
     * @return
     */
    public String getIdsByNames(String names) {
        if (names != null) {
            // Splits on the same full-width semicolon that getHarmNamesByIds joins with, so that
            // method's output can be passed back here to get a comma-separated id string.
            List<String> nameList = StringUtils.parseToStringList(names, "；");
            StringBuilder harmIds = null;
            for (String name : nameList) {
                OccupationalRiskFactors fac = getOccupationalRiskFactorsByNameCh(name);
                // Unknown names come back as empty entities with a null id and are dropped without
                // breaking the list.
                if (fac != null && fac.getId() != null) {
                    if (harmIds != null) {
                        harmIds.append(",").append(fac.getId());
                    } else {
                        harmIds = new StringBuilder(fac.getId().toString());
                    }
                }
            }
            if (harmIds != null) {
                return harmIds.toString();
            }
        }

        return null;
    }

    /**
     * 企业用户自定义其他危害因素，校验是否重名
     *
     * @param factors
     * @param loginStaffId
     * @param cid
     * @return
     */
    @Transactional(readOnly = false)
    public OccupationalRiskFactors addOtherOccupationalRiskFactorsSubmit2(OccupationalRiskFactors factors, Long loginStaffId, Long cid) {
        Example example = new Example(OccupationalRiskFactors.class);
        /**
         * 增加半角全角的体验
         */
        String nameCh = StringUtils.toDBC(factors.getNameCh());
        example.createCriteria().andEqualTo("nameCh", nameCh).andEqualTo("cid", cid).andEqualTo("isValid", true).andEqualTo("type", factors.getType());
        List<OccupationalRiskFactors> list = occupationalRiskFactorsMapper.selectByExample(example);
        if (list.size() > 0) {
            // A duplicate valid name for this company and type aborts with HealthException before
            // anything is written.
            throw new HealthException("已经存在该危害因素名称");
        }
        factors.setCid(cid);
        // New company-defined factors are always saved with belongGbz22019 set to 1 and the
        // caller's company id.
        factors.setBelongGbz22019(1);
        factors = this.add(factors, loginStaffId, cid);

        return factors;
    }

    /**
     * 企业用户自定义其他危害因素，删除
     *
     * @param id
     */
    @Transactional(readOnly = false)
    public void deleteOtherOccupationalRiskFactorsById(Long id) {
        if (id != null) {
            // Soft delete: only id and isValid=false are set, and the selective update writes only
            // non-null fields, so the row's other columns stay as they were. A null id does
            // nothing.
            OccupationalRiskFactors occ = new OccupationalRiskFactors();
            occ.setId(id);
            occ.setIsValid(false);
            occupationalRiskFactorsMapper.updateByPrimaryKeySelective(occ);
        }
    }

    /**
     * 通过危害因素id返回对应推荐警示标识
     *
     * @param id
     * @return
     */
    public String getWarnings(Long id) {
        OccupationalRiskFactors risk = getById(id);
        if (risk != null && risk.getWarningSignsRecommend() != null) {
            return risk.getWarningSignsRecommend();
        }
        // Returns an empty string instead of null when the factor or its recommendation is
        // missing.
        return "";
    }

    /**
     * <p>Description: 危害因素搜索框自动补齐</p>
     *
     * @param type
     * @param name
     * @param cid
     */
    @Override
    public OccupationalRiskFactors getOccupationalRiskFactorsAutoCompleteByNameCh(String type, String name, Long cid) {
        List<OccupationalRiskFactors> list = this.occupationalRiskFactorsMapper.getOccupationalRiskFactorsAutoCompleteByNameCh(type, name, cid);
        // Only the first mapper row is used, and with no rows an empty entity comes back instead
        // of null.
        if (list.size() > 0) {
            return list.get(0);
        }
        return new OccupationalRiskFactors();
    }

    /**
     * 根据查询参数获取危害因素信息
     *
     * @param param 查询参数
     * @return 危害因素信息
     */
    @Override
    public HarmfactorWorkInfo getHarmInfoById(HarmfactorWorkInfo param) {
        return dao.getHarmInfoById(param);
    }

    /**
     * @param cid     企业id
     * @param keyword 危害因素名称
     * @return 列表
     */
    public List<HarmfactorWorkInfo> selectShieldHarmList(Long cid, String keyword) {
        return this.occupationalRiskFactorsMapper.selectShieldHarmList(cid, keyword);
    }

    @Override
    public List<HarmfactorWorkDiseaseVo> getHarmfactorAndDieaseListByHarmIds(List<Long> harmIds) {
        // Null or empty input returns null without querying.
        if (harmIds != null && !harmIds.isEmpty()) {
            return dao.getHarmfactorAndDieaseListByHarmIds(harmIds);
        }
        return null;
    }

    public List<OccupationalRiskFactors> getHarmfactorByNameCid(Long cid, String nameCh) {
        // A null cid or a blank name skips the query and returns null, not an empty list.
        if (cid != null && !StringUtils.isBlank(nameCh)) {
            return dao.getHarmfactorByNameCid(cid, nameCh);
        }

        return null;
    }
}
