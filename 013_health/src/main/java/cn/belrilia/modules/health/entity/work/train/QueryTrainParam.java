/*
 * Gathers optional filters for the training list page and the staff training info page; unset
 * fields stay null, and Lombok generates the accessors.
 */
package cn.belrilia.modules.health.entity.work.train;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 培训列表页参数
 *
 */
@Data
public class QueryTrainParam implements Serializable {
    private static final long serialVersionUID = 2816853791968567325L;
    //班组id
    private Long cid;
    //员工id
    private Long staffid;
    //培训主题
    private String name;
    //培训类型
    private Byte type;
    //培训编号
    private String no;

    //工种id
    private Long workroleId;
    //培训人
    private String staffName;
    //是否有效
    private Boolean isValid;
    //是否完成
    private Boolean isFinish;
    //关键字
    private String keyword;

    /**
     * Staff ids as one string, separate from the staffIdss list below; this class does not link
     * the two fields.
     */
    private String  staffIds;

    private String cids;

    //部门id列表
    private List<Long> deptIds;

    //工种id列表
    private List<Long> workRoleIds;
    //开始日期
    private Date beginTime;
    //结束时间
    private Date endTime;

    /**
     * The brackets follow the name, so the type is String[].
     */
    private String colums[];

    private List<Long> staffIdss;
    //员工培训信息页面查询的年份
    private Integer year;
    //员工培训信息页面查询的月份
    private Integer month;

}
