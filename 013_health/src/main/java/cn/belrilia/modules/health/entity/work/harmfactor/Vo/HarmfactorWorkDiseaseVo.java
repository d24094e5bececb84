package cn.belrilia.modules.health.entity.work.harmfactor.Vo;

import java.io.Serializable;

import lombok.Data;

/**
 * <p>Description: 有害因素所属岗位对应的法定职业病及对应的检测项vo</p>
 */
@Data
public class HarmfactorWorkDiseaseVo implements Serializable {

    // 序列化
    private static final long serialVersionUID = -4557272686680464072L;

    // 岗位编号
    private Long workId;
    // 有害因素id
    private Long harmId;
    // 关联有害因素对应检测项目的id
    private String paramCode;
    // 有害因素中文名称
    private String nameCH;
    // 关联有害因素对应法定职业病
    private String occupationalDisease;
}
