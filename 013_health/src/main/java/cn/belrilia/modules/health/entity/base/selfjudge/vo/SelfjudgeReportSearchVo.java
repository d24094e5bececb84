package cn.belrilia.modules.health.entity.base.selfjudge.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class SelfjudgeReportSearchVo implements Serializable {
}
