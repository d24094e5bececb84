/*
 * Groups one check's start and end times, check type name and main department with the list of
 * staff rows under it, as a serializable value object whose accessors Lombok's @Data generates.
 */
package cn.belrilia.modules.health.entity.work.check.vo.doc;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class Doc5Table3_2 implements Serializable {

    private static final long serialVersionUID = 7811124136336388113L;
    /*检查id*/
    private Long checkId;
    /*开始时间*/
    private Date beginTime;
    /*结束时间*/
    private Date endTime;
    /*检查类型*/
    private String checkTypeName;
    /*主要涉及岗位的部门id*/
    private Long staffDeptId;
    /*主要涉及岗位的部门名字*/
    private String staffDeptName;
    /*人员信息List*/
    private List<Doc5Table3_2_Staff> staffs;

    public Doc5Table3_2() {
    }
}
