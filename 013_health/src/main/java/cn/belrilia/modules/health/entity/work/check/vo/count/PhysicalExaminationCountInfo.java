package cn.belrilia.modules.health.entity.work.check.vo.count;

import java.io.Serializable;

import lombok.Data;

@Data
public class PhysicalExaminationCountInfo implements Serializable {

    private Long cid;
    /**体检表 check_id*/
    private Long checkId;
    /**身份证*/
    private String idCard;
    /**检查结果 0:正常 --> 无 && 1:异常 -->其他*/
    private Integer examResult;
    /**胎儿(1) 尘肺病(2) 其它职业病(3) 疑似职业病(4) 职业禁忌证(5) 其它疾病或异常(6)\r\n* 高血压 糖尿病 脂肪肝 冠心病 慢性支气管炎 胃及十二指肠溃疡 腰肌劳损 骨折\r\n* 骨科手术 妇科手术 严重贫血 * 正常见识 其他(以 | 隔开、以 & 结尾)*/
    private String harmFactor;

    /**
     * No-arg constructor lets frameworks create instances and then fill the fields through the
     * generated setters.
     */
    public PhysicalExaminationCountInfo() {
    }
}
