package cn.belrilia.modules.health.supervise.model.grade;

import java.io.Serializable;

import lombok.Data;

@Data
public class GradeAreaSearchForm implements Serializable {

    private Double lng; //经度

    private Double lat; //纬度

    private Byte reLevel; //可显示反馈值

    private Long parentId; //父级区域id

    private Byte level; //区域等级

    private Long areaId; //区域ID

    private Long gradeAreaId; //网格区域id

    private Double blng; //经度下边界

    private Double blat; //纬度下边界

    private Double elng; //经度上边界

    private Double elat; //纬度上边界

}
