package cn.belrilia.modules.health.vo.work.judge;

import java.io.Serializable;

import lombok.Data;

@Data
public class TrainCertificateInfo  implements Serializable {

    private static final long serialVersionUID = 1L;

    private int ehsTrainCertificateNum;

    private int managerTrainCertificateNum;

    /**
     * Each Valid count is a separate field, and nothing here ties it to the matching total.
     */
    private int managerTrainCertificateNumValid;

    private int ehsManagerTrainCertificateNum;

    private int ehsManagerTrainCertificateNumValid;
}
