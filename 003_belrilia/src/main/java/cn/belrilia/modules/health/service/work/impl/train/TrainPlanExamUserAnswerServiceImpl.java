/*
 * Helpers for storing a staff member's exam submission: one answer row per question and one exam
 * record holding score and pass result. All of them carry the same submission number, company,
 * exam and staff ids taken from the DTO. The DTO's examId goes into the trainPlainId field of both
 * entities, and the staff id is used as both creator and updater. Lookups find a submission's
 * answers by its number and check whether a staff member already has valid answers for a training
 * plan.
 */
package cn.belrilia.modules.health.service.work.impl.train;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.train.TrainPlanExamUserAnswerMapper;
import cn.belrilia.modules.health.entity.work.train.TrainPlanExamRecord;
import cn.belrilia.modules.health.entity.work.train.TrainPlanExamUserAnswer;
import cn.belrilia.modules.health.pojo.train.QuestionAnswer;
import cn.belrilia.modules.health.pojo.train.TrainPlanExamUserAnswerDto;
import cn.belrilia.modules.health.service.work.train.ITrainAttendService;
import cn.belrilia.modules.health.service.work.train.ITrainPlanExamRecordService;
import cn.belrilia.modules.health.service.work.train.ITrainPlanExamUserAnswerService;
import cn.belrilia.modules.health.service.work.train.ITrainPlanService;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;

import tk.mybatis.mapper.entity.Example;

@DubboService
public class TrainPlanExamUserAnswerServiceImpl extends
                                                BaseServiceImpl<TrainPlanExamUserAnswerMapper, TrainPlanExamUserAnswer> implements
                                                                                                                        ITrainPlanExamUserAnswerService {

    @Autowired
    private ThreadPoolExecutor       executor;

    @Autowired
    private ITrainPlanService              trainPlanService;

    @Autowired
    private ITrainAttendService            trainAttendService;

    @Autowired
    private ITrainPlanExamRecordService trainPlanExamRecordService;

    /**
     * Matches on submitNo alone, with no isValid filter, so invalid answer rows of the submission
     * are returned too.
     */
    private List<TrainPlanExamUserAnswer> queryBySubmitNo(String submitNo){
        Example example = new Example(TrainPlanExamUserAnswer.class);
        example.createCriteria()
            .andEqualTo("submitNo", submitNo);

        return getListByExample(example);
    }

    /**
     * 保存考试记录
     */
    private void saveExamRecord(final TrainPlanExamUserAnswerDto userAnswerDto, int score, Boolean pass){
        // Score and pass come from the caller and seconds is copied from the DTO unchanged. The
        // record is saved through the exam record service, not through this class's own mapper.
        TrainPlanExamRecord record = new TrainPlanExamRecord();
        record.setCid(userAnswerDto.getCid());
        record.setExamDate(new Date());
        record.setPass(pass);
        record.setScore(score);
        record.setTrainPlainId(userAnswerDto.getExamId());
        record.setStaffId(userAnswerDto.getStaffId());
        record.setSubmitNo(userAnswerDto.getSubmitNo());
        record.setSeconds(userAnswerDto.getSeconds());
        record.setIsValid(true);
        record.setCreateBy(userAnswerDto.getStaffId());
        record.setUpdateBy(userAnswerDto.getStaffId());
        record.setCreateDate(new Date());
        record.setUpdateDate(new Date());

        trainPlanExamRecordService.add(record);
    }

    /**
     * Builds an answer row without saving it; its submission number links it to the exam record
     * that saveExamRecord writes for the same submission.
     */
    private TrainPlanExamUserAnswer createTrainPlanExamUserAnswer(
        final TrainPlanExamUserAnswerDto userAnswerDto, final QuestionAnswer question) {
        TrainPlanExamUserAnswer answer = new TrainPlanExamUserAnswer();
        answer.setIsValid(true);
        answer.setCreateBy(userAnswerDto.getStaffId());
        answer.setUpdateBy(userAnswerDto.getStaffId());
        answer.setCreateDate(new Date());
        answer.setUpdateDate(new Date());
        answer.setSubmitNo(userAnswerDto.getSubmitNo());
        answer.setAnswer(question.getAnswer());
        answer.setCid(userAnswerDto.getCid());
        answer.setTrainPlainId(userAnswerDto.getExamId());
        answer.setQuestionId(question.getQuestionId());
        answer.setStaffId(userAnswerDto.getStaffId());
        return answer;
    }

    /**
     * Returns true as soon as one valid answer row exists for this staff member and training plan,
     * whatever its submission number.
     */
    private boolean isSubmit(Long staffId, Long trainId){
        Example example = new Example(TrainPlanExamUserAnswer.class);
        example.createCriteria()
            .andEqualTo("isValid", true)
            .andEqualTo("trainPlainId", trainId)
            .andEqualTo("staffId", staffId);

        List<TrainPlanExamUserAnswer> list = getListByExample(example);
        return !list.isEmpty();
    }
}
