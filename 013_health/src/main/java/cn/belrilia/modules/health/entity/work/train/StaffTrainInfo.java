/*
 * Serializable holder for one staff member's training record, with Lombok generating the accessors
 * and display text kept beside the raw codes. Two fields, hsTypeName and wayAndOnLine, are not
 * filled from the other fields on their own. A caller must pass codes into their custom setters,
 * which turn the codes into names through the training enums.
 */
package cn.belrilia.modules.health.entity.work.train;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.enums.train.TrainHsTypeEnum;
import cn.belrilia.modules.health.enums.train.TrainOnLineEnum;
import cn.belrilia.modules.health.enums.train.TrainWayEnum;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 培训 普通对象VO
 *
 */
@Data
public class StaffTrainInfo implements Serializable {

    private static final long serialVersionUID = -1024267945363958248L;

    private Long tid;

    /**
     * 培训编号
     */
    private String  no;

    /**
     * 培训类型
     */
    private String type;

    /**
     * 培训类型
     */
    private String typeName;

    /**
     * 培训方式，1：本机构，2：外机构
     */
    private Byte way;

    /**
     * 培训方式描述
     */
    private String wayDesc;
    /**
     * 培训时间
     */
    private Date trainTime;

    /**
     * 培训名称
     */

    private String name;



    /**
     * 学时
     */
    private String classCount;

    /**
     * 是否需要网络培训，1：是，0：否
     */
    private Boolean needOnlineTrain;

    /**
     * 及格分数
     */
    private Long passScore;

    /**
     * 考试分数
     */
    private Long testScore;




    /**
     * 职工ID
     */
    private Long staffId;


    /**
     * 培训的学时,单位（分钟）
     */
    private Long creditTime;

    /**
     * 是否线上培训，1：是，2：否
     */
    private Byte onLine;



    /**
     * 岗位
     */
    private Long staffWorkRoleId;



    /**
     * 岗位
     */
    private String staffWorkroleName;



    /**
     * 部门
     */
    private Long staffDeptId;



    /**
     * 部门
     */
    private String staffDeptName;


    /**
     * 员工 名字
     */
    private String staffName;


    /**
     * 员工 职工号
     */
    private String workNo;


    /**
     * 下机培训次数（1 参加了，0 没参加）
     */
    private Integer trainCount;


    /**
     * 填写日期，学习日期
     */
    private Date completedTime;

    /**
     * 卫生技术人员类别,存的是code的值
     */
    private String hsType;

    /**
     * 类别名称
     */
    private String hsTypeName;

    /**
     * 培训方式+本机构/外机构
     */
    private String wayAndOnLine;

    /**
     * Takes the comma-separated staff category codes, not a display name, and ignores the hsType
     * field. It stores the looked-up names joined by " | "; for example, "1,3" becomes the name
     * for 1, then " | ", then the name for 3.
     */
    public void setHsTypeName(String hsType) {
        StringBuilder names = new StringBuilder();
        // Null or empty input skips the loop, so hsTypeName ends up as an empty string rather than
        // null.
        if (!StringUtils.isEmpty(hsType)) {
            List<Integer> types = StringUtils.parseToIntegerList(hsType, ",");
            for (int i = 0; i < types.size(); i++) {
                names.append(TrainHsTypeEnum.getName(types.get(i)));
                // The separator is added after every name except the last, so no trailing " | " is
                // left.
                if (i<types.size()-1) {
                    names.append(" | ");
                }
            }
        }
        this.hsTypeName = names.toString();
    }

    /**
     * Works from its arguments, not the way and onLine fields, so a caller must pass the values it
     * wants shown. The result is the training-way name and the online/offline name joined by "、".
     */
    public void setWayAndOnLine(Byte way, Byte onLine) {
        wayAndOnLine = TrainWayEnum.getName(way) + "、" + TrainOnLineEnum.getName(onLine);
    }

}
