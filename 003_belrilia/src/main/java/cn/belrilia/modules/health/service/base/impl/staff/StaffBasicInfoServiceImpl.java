/*
 * Queries and updates staff basic info, where id card numbers are stored encrypted. Every id-card
 * lookup encrypts the plain value with SpringEncryptUtils and matches the stored column by
 * equality, optionally narrowed by cid and isValid. setStaffJobName is a batch job that reads work
 * names for all cids from the role mapper and writes them back in chunks.
 */
package cn.belrilia.modules.health.service.base.impl.staff;

import cn.hutool.core.collection.ListUtil;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.health.dao.base.staff.StaffBasicInfoMapper;
import cn.belrilia.modules.health.dao.base.staff.StaffWorkRoleMapper;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.importstaff.StaffInfoExcelImportVo;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class StaffBasicInfoServiceImpl extends BaseServiceImpl<StaffBasicInfoMapper, StaffBasicInfo> implements IStaffBasicInfoService {

    @Autowired
    StaffBasicInfoMapper staffBasicInfoMapper;

    @Autowired
    StaffWorkRoleMapper staffWorkRoleMapper;

    @Override
    public StaffBasicInfo getStaffBasicInfoByIdCard(String idCard, Long basicId, Long cid) {
        // 检查在staffInfoBasic 中是否有此身份证号码的人信息
        Example e = new Example(StaffBasicInfo.class);
        Example.Criteria c = e.createCriteria();
        // 根据身份证号码，加密后查询
        c.andEqualTo("isValid", Global.TRUE).andEqualTo("idCard", SpringEncryptUtils.encrypt(idCard)).andEqualTo("cid",cid);
        // A non-null basicId excludes that record, so the result is some other valid record in the
        // cid with this card, or null.
        if (basicId != null) {
            c.andNotEqualTo("id", basicId);
        }
        StaffBasicInfo staffBasicInfo = null;
        List<StaffBasicInfo> list = this.getListByExample(e);
        if (list != null && list.size() > 0) {
            staffBasicInfo = list.get(0);
        }
        return staffBasicInfo;
    }

    /**
     * Joins the real names with "/", e.g. two records give "A/B"; no records give "", and a
     * leading empty name lets the next one replace it without a slash.
     */
    public String getUserName(String ids) {
        List<StaffBasicInfo> list = this.getListByIds(ids);
        String name = "";
        for (StaffBasicInfo info : list) {
            if ("".equals(name)) {
                name = info.getRealName();
            } else {
                name = name + "/" + info.getRealName();
            }
        }
        return name;

    }

    @Override
    public List<StaffBasicInfo> getStaffBasicInfosByCardId(String cardId) {

        Example e = new Example(StaffBasicInfo.class);
        Example.Criteria c = e.createCriteria();

        c.andEqualTo("isValid", Global.TRUE).andEqualTo("idCard", SpringEncryptUtils.encrypt(cardId));
        return this.getListByExample(e);
    }

    public List<StaffBasicInfo> getStaffBasicInfosByCardIds(List<String> cardIds) {
        // Null or empty input returns an empty list without querying; unlike the single-card
        // lookups, no isValid or cid filter applies.
        if (null == cardIds || cardIds.isEmpty()) {
            return Collections.emptyList();
        }
        List<String> cardIdsEncrypt = new ArrayList<>();
        cardIds.forEach(c -> {
            cardIdsEncrypt.add(SpringEncryptUtils.encrypt(c));
        });
        Example e = new Example(StaffBasicInfo.class);
        Example.Criteria c = e.createCriteria();

        c.andIn("idCard", cardIdsEncrypt);
        return this.getListByExample(e);
    }

    @Override
    public List<StaffBasicInfo> getStaffBasicInfosByCardIdAndCid(String cardId, Long cid) {

        Example e = new Example(StaffBasicInfo.class);
        Example.Criteria c = e.createCriteria();

        c.andEqualTo("isValid", Global.TRUE).andEqualTo("idCard", SpringEncryptUtils.encrypt(cardId)).andEqualTo("cid", cid);
        return this.getListByExample(e);
    }

    @Override
    public StaffBasicInfo getFirstStaffBasicInfoByIdCard(String idCard) {
        // 得到此身份证号最新创建的人员信息
        Example e = new Example(StaffBasicInfo.class);
        Example.Criteria c = e.createCriteria();
        // 根据身份证号码，加密后查询
        c.andEqualTo("isValid", Global.TRUE).andEqualTo("idCard", SpringEncryptUtils.encrypt(idCard));
        // Newest createDate first, so the first element is the latest record; null when none.
        e.orderBy("createDate").desc();
        List<StaffBasicInfo> list = this.getListByExample(e);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }


        return null;
    }

    @Override
    public List<StaffBasicInfo> getAllStaffBasicInfoByIdCard(String idCard) {
        // 检查在staffInfoBasic 中是否有此身份证号码的人信息
        Example e = new Example(StaffBasicInfo.class);
        // No isValid filter, so invalid records are included; returns an empty list, not null,
        // when none match.
        Example.Criteria c = e.createCriteria();
        // 根据身份证号码，加密后查询
        c.andEqualTo("idCard", SpringEncryptUtils.encrypt(idCard));

        List<StaffBasicInfo> list = this.getListByExample(e);
        if (list != null && list.size() > 0) {
            return list;
        }

        return new ArrayList<StaffBasicInfo>();
    }

    @Transactional(readOnly = false)
    public void upDateStaffBasicInfoByIdForOverUpdate(StaffBasicInfo staffBasicInfo, Long loginStaffId) {
        // Silently does nothing for a null object or id; the audit fields are set before the
        // mapper update.
        if (staffBasicInfo != null && staffBasicInfo.getId() != null) {
            staffBasicInfo.setUpdateBy(loginStaffId);
            staffBasicInfo.setUpdateDate(new Date());
            staffBasicInfoMapper.upDateStaffBasicInfoByIdForOverUpdate(staffBasicInfo);
        }
    }

    @Override
    @Transactional(readOnly = false)
    public void updateStaffNameByIdCardAndCid(Long cid, String idCard, String staffName) {
        // Only realName and updateDate are set; updateByExampleSelective writes non-null fields
        // only, to every row with this cid and card, valid or not.
        StaffBasicInfo info = new StaffBasicInfo();
        info.setRealName(staffName);
        info.setUpdateDate(new Date());
        Example example = new Example(StaffBasicInfo.class);
        example.createCriteria()
                .andEqualTo("cid", cid)
                .andEqualTo("idCard", SpringEncryptUtils.encrypt(idCard));
        this.dao.updateByExampleSelective(info, example);
    }

    public List<StaffBasicInfo> getAllByCid(Long cid) {
        Example e = new Example(StaffBasicInfo.class);
        Example.Criteria c = e.createCriteria();
        c.andEqualTo("isValid", Global.TRUE).andEqualTo("cid", cid);
        return this.getListByExample(e);
    }

    @Override
    public List<StaffBasicInfo> getAllBasicInfoByIdCard(String idCard) {
        Example e = new Example(StaffBasicInfo.class);
        Example.Criteria c = e.createCriteria();
        // 根据身份证号码，加密后查询
        c.andEqualTo("idCard", SpringEncryptUtils.encrypt(idCard))
                .andEqualTo("isValid", Global.TRUE);
        // Sorted by realName descending.
        e.orderBy("realName").desc();
        List<StaffBasicInfo> list = this.getListByExample(e);
        if (list != null && list.size() > 0) {
            return list;
        }
        return new ArrayList<StaffBasicInfo>();
    }

    /**
     * 更新员工表字段 cause 只根据现库做故没有限cid
     */
    @Override
    @Transactional
    public void setStaffJobName() {
        // Cids are queried in chunks of 3000 and the results written in batches of 1000, bounding
        // each statement; e.g. 7000 cids give chunks of 3000, 3000 and 1000.
        List<Long> allCidList = this.staffWorkRoleMapper.getAllCidList();
        if (CollectionUtils.isNotEmpty(allCidList)) {
            List<List<Long>> cidList = ListUtil.split(allCidList, 3000);
            for (List<Long> cids : cidList) {
                List<StaffBasicInfo> staffWorkRoleList = this.dao.getStaffWorkName(cids);

                if (CollectionUtils.isNotEmpty(staffWorkRoleList)) {
                    List<List<StaffBasicInfo>> workNameList = ListUtil.split(staffWorkRoleList, 1000);
                    for (List<StaffBasicInfo> list : workNameList) {
                        this.dao.setStaffJobName(list);
                    }
                }
            }
        }
    }

    @Override
    public List<StaffInfoExcelImportVo> getByCidAndIdCard(Long cid, List<String> idCardList) {
        // Empty or null input returns an empty list without querying; cards are encrypted before
        // the DAO query.
        if (CollectionUtils.isEmpty(idCardList)) {
            return Collections.emptyList();
        }
        List<String> idCardListEsc = new ArrayList<>();
        idCardList.forEach(i -> {
            idCardListEsc.add(SpringEncryptUtils.encrypt(i));
        });
        return this.dao.getByCidAndIdCard(cid, idCardListEsc);
    }
}
