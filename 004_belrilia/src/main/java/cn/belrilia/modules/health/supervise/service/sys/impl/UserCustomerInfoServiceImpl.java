/*
 * Keeps one report-header record (UserCustomerInfo) per user and table; its remark fields are
 * split into groups, and each role owns one group. Both save methods first load the user's
 * existing record, which also rewrites its area and role. They then either insert a new record, or
 * update the existing one and copy it to peers with the same role, area and table. A county admin
 * save also pushes remark groups down to rows with userRole 8, 9 and 10. On read,
 * getUserCustomerInfoByUserId fills in the other roles' groups when isShowRemarks allows it.
 */
package cn.belrilia.modules.health.supervise.service.sys.impl;

import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.enums.UserCustomerInfoTypeEnum;
import cn.belrilia.modules.health.supervise.dao.sys.UserCustomerMapper;
import cn.belrilia.modules.health.supervise.entity.basic.OrganizationUser;
import cn.belrilia.modules.health.supervise.entity.sys.UserCustomerInfo;
import cn.belrilia.modules.health.supervise.enums.sys.UserRolesEnum;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationUserService;
import cn.belrilia.modules.health.supervise.service.sys.IUserCustomerInfoService;
import cn.belrilia.modules.platform.model.AreaModel;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>填报单位基本信息表 service</p>
 *
 */
@Service("userCustomerInfoServiceImpl")
@DubboService
@Transactional(readOnly = true)
public class UserCustomerInfoServiceImpl extends BaseServiceImpl<UserCustomerMapper, UserCustomerInfo> implements IUserCustomerInfoService {

    /**
     * Supplies the user's role string, which decides which remark groups a user may write and
     * which groups are copied from other rows.
     */
    @Autowired
    private IOrganizationUserService organizationUserService;

    /**
     * Remote Dubbo service that turns an area id into the AreaModel used by
     * addUserCustomerInfoGeneral.
     */
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService regionService;

    @Override
    @Transactional(readOnly = false)
    public void addUserCustomerInfo(UserCustomerInfo userCustomerInfo, AreaModel areaModel) {
        // Without a user id nothing is saved and no error is raised.
        if (userCustomerInfo.getUserId() == null ) {
            return;
        }

        //判断是新增还是编辑
        UserCustomerInfo dbuserCustomerInfo = getUserCustomerInfoByUserId(userCustomerInfo.getUserId(), userCustomerInfo.getTableId(), areaModel);
        //查询userid所拥有的角色
        OrganizationUser user = organizationUserService.getUserInfoById(userCustomerInfo.getUserId());

        // The lookup above has already stored the current role and area on the found row and may
        // have merged other roles' groups into it. setTableHead below therefore only lays this
        // user's permitted fields over that merged state.
        if (dbuserCustomerInfo != null) {
            // Role-based header editing applies only when isShowRemarks holds; otherwise only
            // companyHeadSet and the audit fields change.
            Boolean isShow = isShowRemarks(userCustomerInfo.getTableId(), areaModel.getAreaName(), user);
            if (isShow) {
                //编辑报表信息
                setTableHead(userCustomerInfo, dbuserCustomerInfo, areaModel.getAreaId(), user.getRole());
                dbuserCustomerInfo.setAreaId(areaModel.getAreaId());
                dbuserCustomerInfo.setUserRole(user.getRole());
            }
            //set通用信息
            dbuserCustomerInfo.setCompanyHeadSet(userCustomerInfo.getCompanyHeadSet());
            dbuserCustomerInfo.setUpdateDate(new Date());
            dbuserCustomerInfo.setUpdateBy(userCustomerInfo.getUserId());
            this.update(dbuserCustomerInfo);
            //县行政管理人员编辑时，同步表头到下级角色
            if(user.getRole().contains(UserRolesEnum.countyAdmin.getValue().toString())){
                setLowwerRole(userCustomerInfo, areaModel.getAreaId());
            }
            //更新同级 非本人的信息
            Example e = new Example(UserCustomerInfo.class);
            // Peers are other users with the same role string, area and table. They receive a copy
            // of this record without its id, owner, area, role and audit fields.
            e.createCriteria().andEqualTo("userRole", user.getRole()).andEqualTo("areaId", areaModel.getAreaId()).andNotEqualTo("userId", userCustomerInfo.getUserId()).andEqualTo("tableId", dbuserCustomerInfo.getTableId()).andEqualTo("isValid", 1);
            UserCustomerInfo info = new UserCustomerInfo();
            BeanUtils.copyProperties(dbuserCustomerInfo, info, new String[]{"id", "userId", "areaId", "userRole","createDate","createBy", "updateDate", "updateBy"});
            // updateByExampleSelective writes only non-null properties, so a null field in the
            // copy leaves the peer's column unchanged.
            this.dao.updateByExampleSelective(info, e);
        } else {
            // When no row exists, the new record takes its area and role from the caller's context
            // before it is inserted.
            userCustomerInfo.setAreaId(areaModel.getAreaId());
            userCustomerInfo.setUserRole(user.getRole());
            this.add(userCustomerInfo);
        }
    }
    @Override
    @Transactional
    public void addUserCustomerInfoGeneral(UserCustomerInfo customerInfo) {
        Date now = new Date();
        Long     regionId = customerInfo.getAreaId();
        Long     userId = customerInfo.getUserId();
        Integer tableId = customerInfo.getTableId();
        UserCustomerInfoTypeEnum tableEnum = UserCustomerInfoTypeEnum.getEnum(tableId);
        // The method returns silently when the area id or user id is missing, or when the table id
        // yields no enum constant.
        if (ObjectUtil.hasNull(regionId,userId,tableEnum)) {
            return;
        }
        AreaModel region = regionService.getAreaById(regionId);
        if (ObjectUtil.hasNull(region)) {
            return;
        }
        // 查询userid所拥有的角色
        OrganizationUser user = organizationUserService.getUserInfoById(userId);
        if (ObjectUtil.hasNull(user)) {
            return;
        }
        // The stored area id comes from the remotely resolved AreaModel, not directly from the
        // input.
        Long regionAreaId = region.getAreaId();
        customerInfo.setAreaId(regionAreaId);
        //判断是新增还是编辑
        UserCustomerInfo existingCustomerInfo = this.getUserCustomerInfoByUserIdGeneral(region, user, tableEnum);
        // Unlike addUserCustomerInfo, this path never calls setTableHead, so the input's remark
        // fields are not written to the user's own row. They reach other rows only through
        // setLowwerRole.
        if (existingCustomerInfo != null) {
            //set通用信息
            existingCustomerInfo.setCompanyHeadSet(customerInfo.getCompanyHeadSet());
            existingCustomerInfo.setUpdateDate(now);
            existingCustomerInfo.setUpdateBy(userId);
            update(existingCustomerInfo);
            //县行政管理人员编辑时，同步表头到下级角色
            String countyAdminRole = UserRolesEnum.countyAdmin.getValue().toString();
            String userRole = user.getRole();
            // A null or empty role skips the push instead of failing on contains.
            if (CharSequenceUtil.isNotEmpty(userRole) && userRole.contains(countyAdminRole)) {
                setLowwerRole(customerInfo,regionAreaId);
            }
            //更新同级 非本人的信息
            Example example = new Example(UserCustomerInfo.class);
            // Performs the same peer sync as addUserCustomerInfo, matched here with isValid TRUE
            // and the input's table id.
            example.createCriteria().andEqualTo("areaId", regionAreaId)
                    .andEqualTo("userRole", userRole)
                    .andNotEqualTo("userId", userId)
                    .andEqualTo("tableId", tableId)
                    .andEqualTo("isValid", Boolean.TRUE);
            UserCustomerInfo syncUpdateInfo = new UserCustomerInfo();
            BeanUtils.copyProperties(existingCustomerInfo, syncUpdateInfo, new String[]{"id", "userId", "areaId", "userRole", "createDate", "createBy", "updateDate", "updateBy"});
            this.dao.updateByExampleSelective(syncUpdateInfo, example);
        } else {
            customerInfo.setAreaId(regionAreaId);
            customerInfo.setUserRole(user.getRole());
            this.add(customerInfo);
        }
    }

    /**
     * Runs read-write because a found row is rewritten with the current role and area, and may be
     * saved again with header values taken from the county admin row.
     */
    @Override
    @Transactional(readOnly = false)
    public UserCustomerInfo getUserCustomerInfoByUserId(Long userId, Integer tableId, AreaModel areaModel) {
        if (userId == null) {
            return null;
        }
        if (tableId == null) {
            // A null table id defaults to the company table.
            tableId = UserCustomerInfoTypeEnum.COMPANY.getValue();//公司基本信息
        }
        Example e = new Example(UserCustomerInfo.class);
        e.createCriteria().andEqualTo("userId", userId)
                .andEqualTo("tableId", tableId).andEqualTo("isValid", 1);
        //查询userid所拥有的角色
        OrganizationUser user = organizationUserService.getUserInfoById(userId);

        List<UserCustomerInfo> listByExample = getListByExample(e);
        if (CollectionUtils.isNotEmpty(listByExample)) {
            // If several rows match, only the first is used.
            UserCustomerInfo userCustomerInfo = listByExample.get(0);
            userCustomerInfo.setUserRole(user.getRole());
            //region和填报信息所在表一致
            userCustomerInfo.setAreaId(areaModel.getAreaId());
            // A selective update, so a null role or area from the inputs leaves the stored value
            // in place.
            dao.updateByPrimaryKeySelective(userCustomerInfo);
            //获取对应的表头

            Boolean isShow = isShowRemarks(tableId, areaModel.getAreaName(), user);
            if (isShow) {
                // Each getByRole call takes the first valid table-1 row of that role in this area.
                // A role with no row gives null, which the branches below check before copying.
                UserCustomerInfo countyAdmin = getByRole(areaModel.getAreaId(), UserRolesEnum.countyAdmin.getValue());
                UserCustomerInfo countyUser = getByRole(areaModel.getAreaId(), UserRolesEnum.countyUser.getValue());
                UserCustomerInfo streetAdmin = getByRole(areaModel.getAreaId(), UserRolesEnum.streetAdmin.getValue());
                UserCustomerInfo streetUser = getByRole(areaModel.getAreaId(), UserRolesEnum.streetUser.getValue());
                //根据登录用户角色从不同记录获取表头
                if (user.getRole().contains(UserRolesEnum.countyAdmin.getValue().toString())) {
                    if (countyUser != null) {
                        userCustomerInfo.setRemark6(countyUser.getRemark6());
                        userCustomerInfo.setRemark7(countyUser.getRemark7());
                    }
                    if (streetAdmin != null) {
                        userCustomerInfo.setRemark8(streetAdmin.getRemark8());
                        userCustomerInfo.setRemark9(streetAdmin.getRemark9());
                    }
                    if (streetUser != null) {
                        userCustomerInfo.setRemark10(streetUser.getRemark10());
                    }
                } else if (user.getRole().contains(UserRolesEnum.countyUser.getValue().toString())) {
                    //县行政管理员 1，2，3，4，5
                    if (countyAdmin != null) {
                        userCustomerInfo.setRemark1(countyAdmin.getRemark1());
                        userCustomerInfo.setRemark2(countyAdmin.getRemark2());
                        userCustomerInfo.setRemark3(countyAdmin.getRemark3());
                        userCustomerInfo.setRemark4(countyAdmin.getRemark4());
                        userCustomerInfo.setRemark5(countyAdmin.getRemark5());
                    }
                    //街道管理员
                    if (streetAdmin != null) {
                        // If the street admin has no row, remark8 and remark9 fall back to the
                        // county admin row; remark10 below does the same with the street user.
                        userCustomerInfo.setRemark8(streetAdmin.getRemark8());
                        userCustomerInfo.setRemark9(streetAdmin.getRemark9());
                    } else if (countyAdmin != null) {
                        //没有填报,编辑记录和县行政管理员填报一致
                        userCustomerInfo.setRemark8(countyAdmin.getRemark8());
                        userCustomerInfo.setRemark9(countyAdmin.getRemark9());
                    }
                    //街道普通用户
                    if (streetUser != null) {
                        userCustomerInfo.setRemark10(streetUser.getRemark10());
                    } else if (countyAdmin != null) {
                        //没有填报,编辑记录和县行政管理员填报一致
                        userCustomerInfo.setRemark10(countyAdmin.getRemark10());
                    }
                    //县行政管理员的记录更新较晚时同步
                    if (countyAdmin != null && userCustomerInfo.getUpdateDate().before(countyAdmin.getUpdateDate())) {
                        //县普通管理员
                        userCustomerInfo.setRemark6(countyAdmin.getRemark6());
                        userCustomerInfo.setRemark7(countyAdmin.getRemark7());
                        // Resetting the date to now makes this row newer than the admin row, so
                        // the overwrite is not repeated until the admin row is updated again.
                        userCustomerInfo.setUpdateDate(new Date());
                        update(userCustomerInfo);
                    }

                } else if (user.getRole().contains(UserRolesEnum.streetAdmin.getValue().toString())) {
                    if (countyAdmin != null) {
                        userCustomerInfo.setRemark1(countyAdmin.getRemark1());
                        userCustomerInfo.setRemark2(countyAdmin.getRemark2());
                        userCustomerInfo.setRemark3(countyAdmin.getRemark3());
                        userCustomerInfo.setRemark4(countyAdmin.getRemark4());
                        userCustomerInfo.setRemark5(countyAdmin.getRemark5());
                    }
                    if (countyUser != null) {
                        userCustomerInfo.setRemark6(countyUser.getRemark6());
                        userCustomerInfo.setRemark7(countyUser.getRemark7());
                    }
                    if (streetUser != null) {
                        userCustomerInfo.setRemark10(streetUser.getRemark10());
                    } else if (countyAdmin != null) {
                        //没有填报,编辑记录和县行政管理员填报一致
                        userCustomerInfo.setRemark10(countyAdmin.getRemark10());
                    }
                    // The caller's own group is overwritten only when the county admin row was
                    // updated later. Example: this row updated on day 3 and the admin row on day 5
                    // gives before() true, so remark8 and remark9 take the admin values and the
                    // row is saved. With day 6 against day 5, the user's own values stay.
                    if (countyAdmin != null && userCustomerInfo.getUpdateDate().before(countyAdmin.getUpdateDate())) {
                        //街道管理员
                        userCustomerInfo.setRemark8(countyAdmin.getRemark8());
                        userCustomerInfo.setRemark9(countyAdmin.getRemark9());
                        userCustomerInfo.setUpdateDate(new Date());
                        update(userCustomerInfo);
                    }
                } else if (user.getRole().contains(UserRolesEnum.streetUser.getValue().toString())) {
                    if (countyAdmin != null) {
                        userCustomerInfo.setRemark1(countyAdmin.getRemark1());
                        userCustomerInfo.setRemark2(countyAdmin.getRemark2());
                        userCustomerInfo.setRemark3(countyAdmin.getRemark3());
                        userCustomerInfo.setRemark4(countyAdmin.getRemark4());
                        userCustomerInfo.setRemark5(countyAdmin.getRemark5());
                    }
                    if (countyUser != null) {
                        userCustomerInfo.setRemark6(countyUser.getRemark6());
                        userCustomerInfo.setRemark7(countyUser.getRemark7());
                    }
                    if (streetAdmin != null) {
                        userCustomerInfo.setRemark8(streetAdmin.getRemark8());
                        userCustomerInfo.setRemark9(streetAdmin.getRemark9());
                    }
                    //县行政管理员的记录更新较晚时同步
                    if (countyAdmin != null && userCustomerInfo.getUpdateDate().before(countyAdmin.getUpdateDate())) {
                        //街道普通用户
                        userCustomerInfo.setRemark10(countyAdmin.getRemark10());
                        userCustomerInfo.setUpdateDate(new Date());
                        update(userCustomerInfo);
                    }
                }
            }
            // The returned object carries the merged headers even when none of them were saved.
            return userCustomerInfo;
        } else {
            return null;
        }
    }
    /**
     * Like getUserCustomerInfoByUserId, it rewrites the found row's area and role, but it merges
     * no headers and takes the table id from the enum.
     */
    @Transactional
    public UserCustomerInfo getUserCustomerInfoByUserIdGeneral(AreaModel region,OrganizationUser user,UserCustomerInfoTypeEnum tableEnum) {
        if(ObjectUtil.hasNull(region,user,tableEnum)){
            return null;
        }
        Example example = new Example(UserCustomerInfo.class);
        example.createCriteria().andEqualTo("userId", user.getId()).andEqualTo("tableId", tableEnum.getValue()).andEqualTo("isValid", Boolean.TRUE);
        List<UserCustomerInfo> customerInfoList = this.getListByExample(example);
        // Only the first row is updated and returned; when no row matches, the result is null.
        return customerInfoList.stream().findFirst().map(i ->{
            i.setAreaId(region.getAreaId());
            i.setUserRole(user.getRole());
            this.dao.updateByPrimaryKeySelective(i);
            return i;
        }).orElse(null);
    }

    /**
     * 根据角色设置不同表头
     *
     * @param userCustomerInfo
     * @param dbuserCustomerInfo
     * @param areaId
     * @param role
     */
    private void setTableHead(UserCustomerInfo userCustomerInfo, UserCustomerInfo dbuserCustomerInfo, Long areaId, String role) {
        // A county admin input overwrites every property of the stored record except id and
        // companyHeadSet, because Spring's copyProperties also copies null values.
        if (role.contains(UserRolesEnum.countyAdmin.getValue().toString())) {
            //县级行政管理人员需要更新全部表头
            BeanUtils.copyProperties(userCustomerInfo, dbuserCustomerInfo, new String[]{"id","companyHeadSet"});

        } else if (role.contains(UserRolesEnum.countyUser.getValue().toString())) {
            //六七，
            //县级普通用户,有remark6,remark7的值才更新
            if (userCustomerInfo.getRemark6() != null) {
                // The other roles write only their own remark group and only non-null values, so a
                // null input keeps the stored text.
                dbuserCustomerInfo.setRemark6(userCustomerInfo.getRemark6());
            }
            if (userCustomerInfo.getRemark7() != null) {
                dbuserCustomerInfo.setRemark7(userCustomerInfo.getRemark7());
            }

        } else if (role.contains(UserRolesEnum.streetAdmin.getValue().toString())) {
            //八九
            //街道行政管理员
            if (userCustomerInfo.getRemark8() != null) {
                dbuserCustomerInfo.setRemark8(userCustomerInfo.getRemark8());
            }
            if (userCustomerInfo.getRemark9() != null) {
                dbuserCustomerInfo.setRemark9(userCustomerInfo.getRemark9());
            }
        } else if (role.contains(UserRolesEnum.streetUser.getValue().toString())) {
            //十 10
            //街道普通管理员
            if (userCustomerInfo.getRemark10() != null) {
                dbuserCustomerInfo.setRemark10(userCustomerInfo.getRemark10());
            }
        }
    }

    /**
     * 同步给经济开发区用户单位
     *
     * @param userCustomerInfo
     * @param areaId
     */
    private void setLowwerRole(UserCustomerInfo userCustomerInfo, Long areaId) {
        //同步县级单位到经济开发区
        Date date = new Date();
        //获取经济开发区同级用户
        if (userCustomerInfo.getRemark6() != null || userCustomerInfo.getRemark7() != null) {
            // Rows with userRole 8 in the area get remark6 and remark7. Because the update is
            // selective, a null value in the pair keeps its stored value while the other one is
            // written; updateDate is always set.
            Example example1 = new Example(UserCustomerInfo.class);
            example1.createCriteria().andEqualTo("isValid", true).andEqualTo("areaId", areaId).andEqualTo("userRole", 8);
            UserCustomerInfo qxCommonInfo = new UserCustomerInfo();
            qxCommonInfo.setRemark6(userCustomerInfo.getRemark6());
            qxCommonInfo.setRemark7(userCustomerInfo.getRemark7());
            qxCommonInfo.setUpdateDate(date);
            this.dao.updateByExampleSelective(qxCommonInfo, example1);
        }
        // The same pattern copies remark8-9 to rows with userRole 9 and remark10 to rows with
        // userRole 10; each block is skipped when all of its values are null.
        if (userCustomerInfo.getRemark8() != null || userCustomerInfo.getRemark9() != null) {
            Example example2 = new Example(UserCustomerInfo.class);
            example2.createCriteria().andEqualTo("isValid", true).andEqualTo("areaId", areaId).andEqualTo("userRole", 9);
            UserCustomerInfo jdAdminInfo = new UserCustomerInfo();
            jdAdminInfo.setRemark8(userCustomerInfo.getRemark8());
            jdAdminInfo.setRemark9(userCustomerInfo.getRemark9());
            jdAdminInfo.setUpdateDate(date);
            this.dao.updateByExampleSelective(jdAdminInfo, example2);
        }
        if (userCustomerInfo.getRemark10() != null) {
            Example example3 = new Example(UserCustomerInfo.class);
            example3.createCriteria().andEqualTo("isValid", true).andEqualTo("areaId", areaId).andEqualTo("userRole", 10);
            UserCustomerInfo jdCommonInfo = new UserCustomerInfo();
            jdCommonInfo.setRemark10(userCustomerInfo.getRemark10());
            jdCommonInfo.setUpdateDate(date);
            this.dao.updateByExampleSelective(jdCommonInfo, example3);
        }
    }

    private UserCustomerInfo getByRole(Long areaId,Byte role) {
        if(role != null) {
            Example example = new Example(UserCustomerInfo.class);
            // The table id is fixed to 1 whatever table the caller reads. No order is set, so the
            // first row is whichever one the database returns first.
            example.createCriteria().andEqualTo("isValid",1).andEqualTo("tableId",1).andEqualTo("areaId", areaId).andEqualTo("userRole",role);
            List<UserCustomerInfo> infoList = this.getListByExample(example);
            if(CollectionUtils.isNotEmpty(infoList))
                return infoList.get(0);
        }
        return null;
    }

    private Boolean isShowRemarks(Integer tableId, String areaName, OrganizationUser user) {
        // Header merging is limited to the company table in one hard-coded area name, for a user
        // with a non-blank role. equals on the constant returns false for a null tableId.
        if(UserCustomerInfoTypeEnum.COMPANY.getValue().equals(tableId)
                && "鹿城区".equals(areaName)
                && user != null
                && StringUtils.isNotBlank(user.getRole())){
            return true;
        }
        return false;
    }

}
