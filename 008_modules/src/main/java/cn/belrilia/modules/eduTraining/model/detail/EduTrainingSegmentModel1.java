/*
 * Pairs one SummaryVideoMemberModel with a list of VideoMemberModel rows for
 * EduTrainingDetailModel.
 */
package cn.belrilia.modules.eduTraining.model.detail;

import cn.belrilia.modules.eduTraining.model.video.SummaryVideoMemberModel;
import cn.belrilia.modules.eduTraining.model.video.VideoMemberModel;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class EduTrainingSegmentModel1 implements Serializable {

    private static final long serialVersionUID = 5834990029744296253L;

    private SummaryVideoMemberModel summaryVideoMemberModel;

    List<VideoMemberModel> videoMemberModelList;
}
