/*
 * Mutable holder for a staff information import, carrying the group id, name-to-code maps for
 * departments and work roles, and lists of existing staff, basic info, basic work and work role
 * records. The maps and lists start empty rather than null, and every getter hands back the live
 * field, so code that fills a collection through a getter changes this object directly.
 */
package cn.belrilia.modules.health.entity.base.staff;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 人员信息导入vo
 */
public class StaffInfoImportVo implements Serializable {
    /**
     * Serializing an instance only succeeds if the StaffInfo, StaffBasicInfo, StaffBasicWork and
     * StaffWorkRole elements held in the lists are themselves serializable.
     */
    private static final long serialVersionUID = 1L;
    // 集团id
    private Long cid;
    // 存储部门名称及对应的编号
    private Map<String, String> deptMap = new HashMap<>();
    // 存储工种名称及对应的编号
    private Map<String, String> workroleMap = new HashMap<>();
    // 当前所有的staffInfo信息
    private List<StaffInfo> staffInfoList = new ArrayList<>();
    // 当前所有的staffBasicInfo信息
    private List<StaffBasicInfo> staffBasicInfoList = new ArrayList<>();
    // 当前所有的staffBasicWork信息
    private List<StaffBasicWork> staffBasicWorkList  = new ArrayList<>();
    // 当前的staffWorkRole信息
    private List<StaffWorkRole> currentStaffWorkRoleList = new ArrayList<>();

    public Long getCid() {
        return cid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public Map<String, String> getDeptMap() {
        return deptMap;
    }

    /**
     * Setters store the given reference without copying, so the caller and this object share one
     * map or list, and passing null replaces the empty default with null.
     */
    public void setDeptMap(Map<String, String> deptMap) {
        this.deptMap = deptMap;
    }

    public Map<String, String> getWorkroleMap() {
        return workroleMap;
    }

    public void setWorkroleMap(Map<String, String> workroleMap) {
        this.workroleMap = workroleMap;
    }

    public List<StaffInfo> getStaffInfoList() {
        return staffInfoList;
    }

    public void setStaffInfoList(List<StaffInfo> staffInfoList) {
        this.staffInfoList = staffInfoList;
    }

    public List<StaffBasicInfo> getStaffBasicInfoList() {
        return staffBasicInfoList;
    }

    public void setStaffBasicInfoList(List<StaffBasicInfo> staffBasicInfoList) {
        this.staffBasicInfoList = staffBasicInfoList;
    }

    public List<StaffBasicWork> getStaffBasicWorkList() {
        return staffBasicWorkList;
    }

    public void setStaffBasicWorkList(List<StaffBasicWork> staffBasicWorkList) {
        this.staffBasicWorkList = staffBasicWorkList;
    }

    public List<StaffWorkRole> getCurrentStaffWorkRoleList() {
        return currentStaffWorkRoleList;
    }

    public void setCurrentStaffWorkRoleList(List<StaffWorkRole> currentStaffWorkRoleList) {
        this.currentStaffWorkRoleList = currentStaffWorkRoleList;
    }
}
