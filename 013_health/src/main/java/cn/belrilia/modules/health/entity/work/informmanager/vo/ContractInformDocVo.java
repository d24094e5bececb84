/*
 * Holds the data for one inform document about a worker and their post: the worker's name and
 * staff id, the post's id, number and name, a reason name, the inform content name, the attachment
 * as both a URL string and a SysFileModel, and the issue date. It has no logic. Each getter
 * returns its field and each setter stores its argument as given, with no trimming or checks.
 */
package cn.belrilia.modules.health.entity.work.informmanager.vo;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import java.io.Serializable;
import java.util.Date;

public class ContractInformDocVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 劳动者姓名
     */
    private String realName;

    /**
     * 员工id
     */
    private Long staff_id;

    /**
     * 岗位编号
     */
    private String workNo;

    /**
     * 岗位名称
     */
    private String workName;

    /**
     * 岗位id
     */
    private Long workId;

    /**
     * 原因名称
     */
    private String reaSonName;

    /**
     * 附件地址
     */
    private String fileUrl;

    /**
     * 告知内容模块名称
     */
    private String informFileName;

    /**
     * 文件实体
     */
    private SysFileModel attachment;

    /**
     * 发文日期
     */
    private Date informDate;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * Under JavaBeans naming this accessor pair exposes a property called staff_id, unlike the
     * camel-case names of the other properties, so bean and serialization tools see it under that
     * name.
     */
    public Long getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(Long staff_id) {
        this.staff_id = staff_id;
    }

    public String getWorkNo() {
        return workNo;
    }

    public void setWorkNo(String workNo) {
        this.workNo = workNo;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public Long getWorkId() {
        return workId;
    }

    public void setWorkId(Long workId) {
        this.workId = workId;
    }

    public String getReaSonName() {
        return reaSonName;
    }

    public void setReaSonName(String reaSonName) {
        this.reaSonName = reaSonName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getInformFileName() {
        return informFileName;
    }

    public void setInformFileName(String informFileName) {
        this.informFileName = informFileName;
    }

    public SysFileModel getAttachment() {
        return attachment;
    }

    public void setAttachment(SysFileModel attachment) {
        this.attachment = attachment;
    }

    public Date getInformDate() {
        return informDate;
    }

    /**
     * Stores the caller's Date reference itself, so later changes to that Date object also show
     * through this object.
     */
    public void setInformDate(Date informDate) {
        this.informDate = informDate;
    }
}
