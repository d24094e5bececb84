/*
 * Builds hearing-protection advice from an 8/40-hour A-weighted noise level and a chosen
 * protection band. Below 80, only a description is returned. Otherwise the band bounds yield an
 * SNR and NRR range, which is attached to each non-null noise-protection product from
 * plistService. The description is then chosen from the level, and the notes from the lower SNR
 * bound.
 */
package cn.belrilia.modules.datacentre.provider.apps.protective;

import cn.belrilia.modules.datacentre.enums.apps.ProtectClassifyEnum;
import cn.belrilia.modules.datacentre.model.apps.protective.HearingProtectionModel;
import cn.belrilia.modules.datacentre.model.apps.protective.ProtectProductModel;
import cn.belrilia.modules.datacentre.model.entity.protect.ProtectList;

import java.util.ArrayList;
import java.util.List;

import javax.belrilia.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboService;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 听力防护 服务实现类
 */
@DubboService(version = "3.2.0")
@Transactional(readOnly = true)
public class ProtectByPlatformServiceImpl implements IProtectByPlatformService {
    protected final Logger logger = LogManager.getLogger(getClass());

    @Autowired
    IProtectListService plistService;

    @Override
    public HearingProtectionModel getResult(Double noiseStrength, Integer valType) {
        logger.info("听力防护,noiseStrength：{}，valType：{}", noiseStrength, valType);
        // Both values are required. Once noiseStrength is 80 or more, valType must be 1 or 2. Any
        // other value is rejected as a parameter error.
        if (noiseStrength == null || valType == null) {
            throw new ServiceException("参数错误!");
        }
        HearingProtectionModel model = new HearingProtectionModel();
        // Below 80 the band is never checked, so any valType passes and the model carries only the
        // description, with no products or notes.
        if (noiseStrength < 80.0) {
            model.setDesc(getDesc(noiseStrength));
            return model;
        }
        Double highValue = null;
        Double lowValue = null;
        if (valType == 1) { //70-75
            lowValue = 70.0;
            highValue = 75.0;
        } else if (valType == 2) { //75-80
            lowValue = 75.0;
            highValue = 80.0;
        } else {
            throw new ServiceException("参数错误!");
        }
        //噪声防护
        Integer classId = ProtectClassifyEnum.Noise_Protect.getId();
        List<ProtectList> list = plistService.getByClassId(classId.longValue());
        List<ProtectProductModel> modelList = new ArrayList<>();

        // Each bound subtracts a band limit from the level; the SNR pair divides by 0.6, the NRR
        // pair adds 7, and intValue truncates. For 100 with valType 1: A1 = 25/0.6 → 41, A2 =
        // 30/0.6 → 50, B1 = 32, B2 = 37, giving SNR：41-50/NRR：32-37.
        int A1 = Double.valueOf((noiseStrength - highValue) / 0.6).intValue();
        int A2 = Double.valueOf((noiseStrength - lowValue) / 0.6).intValue();
        int B1 = Double.valueOf((noiseStrength - highValue) + 7).intValue();
        int B2 = Double.valueOf((noiseStrength - lowValue) + 7).intValue();
        //降噪比
        String downNoiseVal = "SNR：" + A1 + "-" + A2 + "/NRR：" + B1 + "-" + B2;
        logger.info("计算降噪比,downNoiseVal={}", downNoiseVal);

        // Every product gets the same range and the same fixed recommendation text, and null
        // entries in the list are skipped.
        for (ProtectList p : list) {
            if (p != null) {
                ProtectProductModel productModel = toProtectProductModel(p);
                productModel.setDownNoiseVal(downNoiseVal);
                //推荐产品
                productModel.setRecommonedProduct("3M 2258；霍尼韦尔 2156");
                modelList.add(productModel);
            }
        }

        model.setProducts(modelList);
        //说明内容
        model.setDesc(getDesc(noiseStrength));
        //注意事项
        model.setNotes(getNotes(highValue, lowValue, A1));
        return model;
    }

    /**
     * Picks a note by the lower SNR bound. Under 35 it gives a plain buying hint, and from 35 to
     * 37 a hint toward earplugs or combined protection. At 38 and over it points to combined
     * protection, then engineering and administrative controls. The two upper tiers also suggest
     * the 75–80 band when 70–75 was chosen. With 80 and valType 2, A1 is 0, so the first tier
     * applies.
     */
    private String getNotes(Double highValue, Double lowValue, Integer a) {
        if (a < 35) {
            return "您可以咨询厂商或经销商购买SNR/NRR在此范围内的耳塞或耳罩。";
        } else if (a >= 35 && a < 38) {
            if (lowValue == 70 && highValue == 75) {
                return "此保护水平下，所需护听器的SNR值超过了35dB，耳罩很少有如此高的SNR值，可选耳塞或者耳塞+耳罩的组合方式防护（一般组合方式可以增加5dB (A)的防护能力），也可选择75-80dB(A)的保护水平。";
            } else if (lowValue == 75 && highValue == 80) {
                return "此保护水平下，所需护听器的SNR值超过了35dB，耳罩很少有如此高的SNR值，可选耳塞或者耳塞+耳罩的组合方式防护（一般组合方式可以增加5dB (A)的防护能力）。";
            }
        } else if (a >= 38) {
            if (lowValue == 70 && highValue == 75) {
                return "此保护水平下，所需护听器的SNR值超过了38dB，单一护听器很少有如此高的SNR值，可选耳塞+耳罩的组合方式防护（一般组合方式可以增加5dB (A)的防护能力），也可选择75-80dB(A)的保护水平。若仍不能满足保护要求时，建议采取工程控制措施降低环境噪声。在工程控制和个人防护都不能奏效时，建议采取管理控制措施，降低人员的暴露时间，具体请咨询专业人士！";
            } else if (lowValue == 75 && highValue == 80) {
                return "此保护水平下，所需护听器的SNR值超过了38dB，单一护听器很少有如此高的SNR值，可选耳塞+耳罩的组合方式防护（一般组合方式可以增加5dB (A)的防护能力）。若仍不能满足保护要求时，建议采取工程控制措施降低环境噪声。在工程控制和个人防护都不能奏效时，建议采取管理控制措施，降低人员的暴露时间，具体请咨询专业人士！";
            }
        }
        return null;
    }

    /**
     * Splits the level at 80 and 85. Below 80 protectors are optional. From 80 up to 85 they are
     * not mandatory but should be provided on request. From 85 on, the employer must supply them.
     */
    private String getDesc(Double noiseStrength) {
        if (noiseStrength < 80.0) {
            return "您所输入的8/40小时等效A计权声级值小于80分贝，根据GB/T23466-2009的要求，可不佩戴护听器；若工作场所可能出现短暂的高强度噪声，建议配备备用的护听器，在高噪声环境下使用。";
        } else if (noiseStrength >= 80.0 && noiseStrength < 85.0) {
            return "您所输入的8/40小时等效A计权声级值小于85分贝，根据GB/T23466-2009的要求，不强制佩戴，若作业人员有佩戴护听器的要求时，宜为其提供合适的护听器。";
        } else if (noiseStrength >= 85.0) {
            return "您所输入的8/40小时等效A计权声级值大于85分贝，根据GB/T23466-2009要求，用人单位应当为作业人员配备护听器";
        }
        return null;
    }

    /**
     * Copies only the product name and remark; the range and recommendation are set by the caller.
     */
    private ProtectProductModel toProtectProductModel(ProtectList p) {
        ProtectProductModel model = new ProtectProductModel();
        model.setProName(p.getProName());
        model.setRemake(p.getRemake());
        return model;
    }
}
