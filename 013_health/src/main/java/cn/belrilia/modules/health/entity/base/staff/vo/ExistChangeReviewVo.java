package cn.belrilia.modules.health.entity.base.staff.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class ExistChangeReviewVo implements Serializable {
}
