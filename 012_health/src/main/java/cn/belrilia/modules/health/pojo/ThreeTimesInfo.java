package cn.belrilia.modules.health.pojo;

import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * A construction project's "three simultaneities" record with the name of its company.
 */
@Getter
@Setter
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class ThreeTimesInfo extends TsProjectSimple implements Serializable {
    private static final long serialVersionUID = 1L;

    private String companyName;
}
