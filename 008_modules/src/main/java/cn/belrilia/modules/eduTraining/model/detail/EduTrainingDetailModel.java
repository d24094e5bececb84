/*
 * Serializable holder for a role, a segment number and code, four string slots and nested video
 * data; Lombok @Data writes its accessors.
 */
package cn.belrilia.modules.eduTraining.model.detail;

import java.io.Serializable;

import lombok.Data;

@Data
public class EduTrainingDetailModel implements Serializable {


    private static final long serialVersionUID = 5834990029744296252L;

    private Byte role;

    private Integer segment;

    private String segmentCode;

    private String segmentModel1;
    private String segmentModel2;
    private String segmentModel3;
    private String segmentModel4;

    private EduTrainingSegmentModel1 eduTrainingSegmentModel1;
}
