package cn.belrilia.modules.eduTraining.provider;

import cn.belrilia.modules.eduTraining.model.EduTrainingExamQuestionModel;
import cn.belrilia.modules.eduTraining.model.EduTrainingLogRecordParam;
import cn.belrilia.modules.eduTraining.model.EduTrainingMemberModel;
import cn.belrilia.modules.eduTraining.model.EduTrainingQuestionModel;
import cn.belrilia.modules.eduTraining.model.EduTrainingUserExamLogModel;
import cn.belrilia.modules.eduTraining.model.EduTrainingUserExamResultModel;
import cn.belrilia.modules.eduTraining.model.EduTrainingUserExamRuleModel;
import cn.belrilia.modules.eduTraining.model.EduTrainingUserExamStartParamsModel;
import cn.belrilia.modules.eduTraining.model.EduTrainingUserExamTimeModel;
import cn.belrilia.modules.eduTraining.model.EduTrainingVideoMemberDetailModel;
import cn.belrilia.modules.eduTraining.model.EduTrainingVideoMemberModel;
import cn.belrilia.modules.eduTraining.model.TrainingExamResultModel;
import cn.belrilia.modules.eduTraining.model.detail.EduTrainingDetailModel;
import cn.belrilia.modules.eduTraining.model.video.SummaryVideoMemberModel;
import cn.belrilia.modules.eduTraining.model.video.VideoMemberModel;

import java.util.List;

/**
 * @Description 培训会议超维抽离
 */
public interface IEduTrainingUserExamProviderService {
    /**
     * 根据人员ID获取汇总信息
     *
     * @param memberId
     * @return
     */
    SummaryVideoMemberModel getSummaryVideoMemberModel(Long memberId);

    /**
     * 根据人员ID获取人员关联视频列表
     *
     * @param memberId
     * @return
     */
    List<VideoMemberModel> getVideoMemberModelList(Long memberId);

    /**
     * 更新视频学习总时长
     *
     * @param memberId
     * @param videoId
     */
    void updateLearnTime(Long memberId, Long videoId);

    /**
     * 获取cid获取当前视频数量和考试次数
     *
     * @param cid
     * @return
     */
    List<EduTrainingUserExamTimeModel> getExamList(Long cid);

    /**
     * 用户报名
     *
     * @param memberId
     * @param trainingId
     * @return
     */
    Integer signUp(Long memberId, Long trainingId);

    /**
     * 获取用户签到记录列表
     *
     * @param idcard
     * @param memberId
     * @return
     */
    List<EduTrainingMemberModel> getTrainingMemberLogList(String idcard, Long memberId);

    /**
     * 获取考试信息
     *
     * @param memberId
     * @param examType
     * @return
     */
    List<EduTrainingUserExamLogModel> getTrainingUserExamLogList(Long memberId, Integer examType);

    /**
     * 视频考试列表 视频播放列表
     *
     * @param memberId
     * @return
     */
    List<EduTrainingVideoMemberModel> getTrainingUserVideoList(Long memberId);

    /**
     * 视频详情
     *
     * @param videoMemberId
     * @return
     */
    EduTrainingVideoMemberDetailModel getTrainingVideoMemberDetailModel(Long videoMemberId);

    /**
     * 视频 答题详情
     *
     * @param questionId
     * @return
     */
    EduTrainingExamQuestionModel getTrainingExamQuestionAnswerDetail(Long questionId);

    /**
     * 获取考试结果
     *
     * @param studentExamId
     * @return
     */
    EduTrainingUserExamResultModel getUserExamResult(Long studentExamId);

    /**
     * 获取未参加或未通过的题目
     *
     * @param memberId
     * @return
     */
    List<EduTrainingQuestionModel> getTrainingQuestionModelList(Long memberId);

    /**
     * 根据身份证和cid获取人员信息
     *
     * @param idCard
     * @param cid
     * @return
     */
    Long getMemberIdByIdcardAndCid(String idCard, Long cid);

    /**
     * 保存培训考试记录
     *
     * @param logRecordModel
     * @return
     */
    TrainingExamResultModel saveExamLogRecordModel(EduTrainingLogRecordParam logRecordModel);

    /**
     * 获取考试详情
     *
     * @param logId
     * @return
     */
    List<EduTrainingQuestionModel> getExamLogDetailModelList(Long logId);

    /**
     * 获取培训规则模型
     *
     * @param memberId
     * @return
     */
    EduTrainingUserExamRuleModel getEduTrainingUserExamRuleModel(Long memberId);

    /**
     * 视频播放初始化接口
     *
     * @param videoMemberId
     * @return
     */
    EduTrainingUserExamStartParamsModel eduTrainingUserExamStartInit(Long videoMemberId);

    /**
     * 获取人员角色
     *
     * @param memberId
     * @return
     */
    Byte getRoleByMemberId(Long memberId);

    /**
     * 获取培训信息详情视频和主持人
     *
     * @param trainingId
     * @return
     */
    EduTrainingDetailModel getEduTrainingDetailModel(Long trainingId);
}
