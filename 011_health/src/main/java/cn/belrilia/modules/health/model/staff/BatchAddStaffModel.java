/*
 * Collects the records for one staff member in a batch add, marks each one as new as it is
 * attached, and stamps shared values onto them. Callers get an instance from builder(), chain the
 * fluent setters, then call build(). build() checks the required parts and copies cid and
 * dataSource into each record present. As each record is saved, the matching setXxxId method puts
 * its id into that record and into the foreign-key fields of the records that depend on it.
 */
package cn.belrilia.modules.health.model.staff;

import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffFieldChangeLog;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.cn.belrilia.modules.health.exception.HealthException;

import lombok.Data;

/**
 * 批量添加员工
 *
 */
@Data
public class BatchAddStaffModel implements Serializable {

    private CompanyOrganization organization;

    private StaffBasicInfo staffBasicInfo;

    private StaffInfo staffInfo;

    private WorkRoleInfo workRoleInfo;

    private StaffBasicWork staffBasicWork;

    private StaffWorkRole staffWorkRole;

    /**
     * Starts empty and is not filled in this class, so callers add change-log entries to it
     * directly.
     */
    List<StaffFieldChangeLog> staffFieldChangeLogList = new ArrayList<>();

    /**
     * 数据来源
     */
    private Byte dataSource;
    /**
     * 来自哪个模块添加过来
     */
    private Integer addFrom;

    /**
     * 数据源ID
     */
    private Long dataSourceId;


    /**
     * 旧数据sourceID
     */
    private String oldSourceId;

    private Long cid;



    /**
     * Both constructors are private, so this is the only way to create an instance; the new object
     * has every field null except the empty list.
     */
    public static BatchAddStaffModel builder(){
        return new BatchAddStaffModel();
    }

    private BatchAddStaffModel(){

    }

    private BatchAddStaffModel(Byte dataSource, Integer addFrom,Long cid,Long dataSourceId){
        this.dataSource = dataSource;
        this.addFrom = addFrom;
        this.cid = cid;
        this.dataSourceId = dataSourceId;
    }


    public BatchAddStaffModel dataSourceId(Long dataSourceId){
        this.dataSourceId = dataSourceId;
        return this;
    }

    public BatchAddStaffModel dataSource(Byte dataSource){
        this.dataSource = dataSource;
        return this;
    }

    public BatchAddStaffModel addFrom(Integer addFrom){
        this.addFrom = addFrom;
        return this;
    }

    public BatchAddStaffModel cid(Long cid){
        this.cid = cid;
        return this;
    }

    public BatchAddStaffModel organization(CompanyOrganization organization){
        organization.setNewAdd(true);
        this.organization = organization;
        return this;
    }

    public BatchAddStaffModel staffBasicInfo(StaffBasicInfo staffBasicInfo){
        staffBasicInfo.setNewAdd(true);
        this.staffBasicInfo  = staffBasicInfo;
        return this;
    }

    public BatchAddStaffModel staffInfo(StaffInfo staffInfo){
        staffInfo.setNewAdd(true);
        this.staffInfo = staffInfo;
        return this;
    }

    public BatchAddStaffModel workRoleInfo(WorkRoleInfo workRoleInfo){
        workRoleInfo.setNewAdd(true);
        this.workRoleInfo = workRoleInfo;
        return this;
    }

    public BatchAddStaffModel staffBasicWork(StaffBasicWork staffBasicWork){
        staffBasicWork.setNewAdd(true);
        this.staffBasicWork = staffBasicWork;
        return this;

    }
    public BatchAddStaffModel staffWorkRole(StaffWorkRole staffWorkRole){
        staffWorkRole.setNewAdd(true);
        this.staffWorkRole = staffWorkRole;
        return this;
    }

    /**
     * Call this after every record is attached, since only records present now receive cid and
     * dataSource. Throws HealthException if staffInfo or staffBasicInfo is missing, or if cid,
     * addFrom or dataSource is null; the other four records are optional.
     */
    public BatchAddStaffModel build(){
        if (this.staffInfo == null || this.staffBasicInfo == null){
            throw new HealthException("员工信息不能为空");
        }
        if (this.cid == null || this.addFrom == null || this.dataSource == null ){
            throw new HealthException("人员基础信息字段不能为空");
        }
        this.staffInfo.setCid(this.cid);
        this.staffInfo.setDataSource(this.dataSource);
        this.staffInfo.setAddFrom(this.addFrom);
        this.staffInfo.setDataSource(this.dataSource);
        this.staffInfo.setCid(this.cid);
        // An existing sourceId is kept and only a null one takes dataSourceId: null with
        // dataSourceId 42 becomes 42, while 7 stays 7.
        if (this.staffInfo.getSourceId() == null){
            this.staffInfo.setSourceId(this.dataSourceId);
        }
        this.staffBasicInfo.setCid(this.cid);
        this.staffBasicInfo.setDataSource(this.dataSource);

        if (this.organization != null){
            this.organization.setCid(this.cid);
            this.organization.setDataSource(this.dataSource);
        }

        if (this.staffBasicWork != null){
            this.staffBasicWork.setCid(this.cid);
            this.staffBasicWork.setDataSource(this.dataSource);
        }

        if (this.workRoleInfo != null){
            this.workRoleInfo.setCid(this.cid);
            this.workRoleInfo.setDataSource(this.dataSource);
        }
        if (this.staffWorkRole != null){
            this.staffWorkRole.setCid(this.cid);
            this.staffWorkRole.setDataSource(this.dataSource);
        }

        return this;
    }


    /**
     * Needs staffInfo to be set; the id is also copied into staffId on staffBasicWork and
     * staffWorkRole when they are present.
     */
    public void setStaffId(Long staffId){
        // 设置员工ID
        this.staffInfo.setId(staffId);

        if (this.staffBasicWork != null){
            this.staffBasicWork.setStaffId(staffId);
        }

        if (this.staffWorkRole != null){
            this.staffWorkRole.setStaffId(staffId);
        }
    }

    /**
     * The id is also copied into staffInfo as staffBasicId, so the basic info must be saved before
     * staffInfo.
     */
    public void setStaffBasicId(Long staffBasicId){
        // 设置员工基础信息ID
        this.staffBasicInfo.setId(staffBasicId);
        if (this.staffInfo != null){
            this.staffInfo.setStaffBasicId(staffBasicId);
        }
    }

    /**
     * One organization id becomes the orgId of the basic work record, the work role info and the
     * staff work role, so the organization is saved first.
     */
    public void setOrgId(Long orgId){

        if (this.organization != null){
            this.organization.setId(orgId);
        }

        if (this.staffBasicWork != null){
            this.staffBasicWork.setOrgId(orgId);
        }

        if (this.workRoleInfo != null){
            this.workRoleInfo.setOrgId(orgId);
        }

        if (this.staffWorkRole != null){
            this.staffWorkRole.setOrgId(orgId);
        }

    }

    /**
     * staffWorkRole gets this id as its workRoleId, so the work role info is saved before it.
     */
    public void setWorkRoleInfoId(Long workRoleInfoId){
        // 设置工种信息ID

        if (this.workRoleInfo != null){
            this.workRoleInfo.setId(workRoleInfoId);
        }

        if (this.staffWorkRole != null){
            this.staffWorkRole.setWorkRoleId(workRoleInfoId);
        }
    }

    /**
     * Only the staff work role's own id is set here.
     */
    public void setStaffWorkRoleId(Long staffWorkRoleId){
        // 设置员工工种信息ID
        if (this.staffWorkRole != null){
            this.staffWorkRole.setId(staffWorkRoleId);
        }
    }

    /**
     * Does nothing if no basic work record was attached.
     */
    public void setStaffBasicWorkId(Long staffBasicWorkId){
        if (this.staffBasicWork != null){
            this.staffBasicWork.setId(staffBasicWorkId);
        }
    }

}
