package cn.belrilia.modules.health.vo.work.judge;

import java.io.Serializable;

import lombok.Data;

/**
 * All three counts are int and read 0 until set.
 */
@Data
public class TrainEducationInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int trainNumEhs;

    private int trainPreJobNum;

    private int trainJobingNum;
}
