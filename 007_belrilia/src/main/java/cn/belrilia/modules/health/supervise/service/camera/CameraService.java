/*
 * Builds alarm entries for staff seen in camera records within a time window, exposed as a Dubbo
 * service. alarmCaseDataList converts the Date bounds to seconds and loads the staff records for
 * that window. It also loads every staff check info, grouped by staff id, and the set of diseased
 * staff ids. For each record it adds one AlarmCaseData per condition that holds, through alarm and
 * createAlarmCaseData. One record can therefore yield several entries, and exam-result alarms
 * repeat once per matching check info.
 */
package cn.belrilia.modules.health.supervise.service.camera;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.camera.StaffCheckInfo;
import cn.belrilia.modules.health.entity.base.device.CameraRecord;
import cn.belrilia.modules.health.pojo.CameraRecordStaff;
import cn.belrilia.modules.health.supervise.dao.camera.CameraMapper;
import cn.belrilia.modules.health.supervise.enums.onlinedevice.AlarmCondition;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.AlarmCaseData;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.dubbo.config.annotation.DubboService;

@DubboService
public class CameraService extends BaseServiceImpl<CameraMapper, CameraRecord> implements ICameraService {

    /**
     * @Description 查询时间段内摄像头记录人员的告警情况
     * @Param [start, end]
     * @return java.util.List<cn.belrilia.modules.health.supervise.vo.onlineMonitoring.AlarmCaseData>
     **/
    @Override
    public List<AlarmCaseData> alarmCaseDataList(Date start, Date end) {
        // Milliseconds are truncated to whole seconds to match the second-based datetime read back
        // in createAlarmCaseData; 1700000000999 ms becomes 1700000000.
        Long startTime = start.getTime() / 1000;
        Long endTime = end.getTime() / 1000;

        //查询启动时间结束时间内的人员信息
        List<CameraRecordStaff> staffs = dao.queryRecordStaff(startTime,endTime);
        //存储所有人员的体检情况
        Map<Long, List<StaffCheckInfo>> checkInfoMap = staffIdToCheckInfos();

        //查询所有患病工作人员集合
        Set<Long> diseases = diseases();

        //封装对象集合
        List<AlarmCaseData> rList = new LinkedList<>();

        //遍历人员
        for (CameraRecordStaff staff : staffs) {
            //如果该人员当前人员岗位与目标岗位不同
            if(staff.getInstallationId() != null && staff.getWorkId() != null
                    && !staff.getInstallationId().equals(staff.getWorkId())){
                // The alarm is raised only when both ids are present and differ; a null on either
                // side skips it.
                alarm(rList, staff, AlarmCondition.NON_POST_ENTER);
            }
            //如果该员工是患病人员
            if(diseases.contains(staff.getStaffId())){
                alarm(rList, staff, AlarmCondition.OCCUPATIONAL_DISEASE_PERSONNEL_ENTER);
            }
            //查询该人员体检情况
            List<StaffCheckInfo> infos = checkInfoMap.get(staff.getStaffId());
            // Staff with no check record get both missing-exam alarms.
            if(infos == null)infos = new LinkedList<>();
            // These flags record whether any check info has type 1 or type 2; each type still
            // false after the loop adds its own alarm.
            boolean haveCheckType1 = false;
            boolean haveCheckType2 = false;
            for (StaffCheckInfo info : infos) {
                if(info.getCheckType() != null && info.getCheckType().equals(1))
                    haveCheckType1 = true;
                if(info.getCheckType() != null && info.getCheckType().equals(2))
                    haveCheckType2 = true;
                Integer examResult = info.getExamResult();
                // A null exam result skips only the result checks, because the type flags above
                // are already set for this info.
                if(examResult == null)continue;
                // Each matching info adds a separate entry, so two infos with result 4 give two
                // alarms for the same record.
                if(examResult.equals(4))
                    //有职业禁忌证
                    alarm(rList, staff,AlarmCondition.OCCUPATIONAL_CONTRAINDICATIONS_ENTER);
                if(examResult.equals(3))
                    //有职业病或疑似
                    alarm(rList, staff,AlarmCondition.SUSPECTED_OCCUPATIONAL_DISEASE_PERSONNEL_ENTER);
            }

            if(!haveCheckType1)
                //未上岗前体检
                alarm(rList, staff,AlarmCondition.NO_PRE_JOB_PHYSICAL_EXAMINATION_ENTER);
            if(!haveCheckType2)
                //无在岗期间体检
                alarm(rList, staff, AlarmCondition.PERSONNEL_WITHOUT_ON_THE_JOB_PHYSICAL_EXAMINATION_ENTER);
        }
        // The list is empty when no records fall in the window; entries follow record order, then
        // the order the checks run.
        return rList;
    }

    /**
     * 查询人员与体检情况
     * @return
     */
    private Map<Long, List<StaffCheckInfo>> staffIdToCheckInfos() {
        Map<Long, List<StaffCheckInfo>> map = new HashMap<>();
        List<StaffCheckInfo> staffCheckInfos = dao.queryStaffCheckInfos();
        for (StaffCheckInfo staffCheckInfo : staffCheckInfos) {
            // Infos are grouped per staff id, keeping query order within each list.
            List<StaffCheckInfo> list = map.computeIfAbsent(staffCheckInfo.getStaffId(), k -> new LinkedList<>());
            list.add(staffCheckInfo);
        }
        return map;
    }

    /**
     * 查询所有患病的人员集合
     * @return
     */
    private Set<Long> diseases(){
        // Copying into a HashSet gives constant-time contains checks per staff and collapses
        // duplicate ids.
        return new HashSet<>(dao.diseaseStaffIds());
    }

    /**
     * 添加告警
     * @param rList
     * @param staff
     * @param condition
     */
    private void alarm(List<AlarmCaseData> rList,CameraRecordStaff staff,AlarmCondition condition){
        // Each alarm gets a new object, so entries for the same record share no state.
        AlarmCaseData data = createAlarmCaseData(staff);
        data.setAlarmCase(condition.getCode());
        rList.add(data);
    }

    private AlarmCaseData createAlarmCaseData(CameraRecordStaff staff){
        AlarmCaseData data = new AlarmCaseData();
        data.setDeviceId(staff.getDeviceId());
        // Seconds are turned back into milliseconds with long arithmetic; 1700000000 becomes
        // 1700000000000.
        data.setAlarmTime(new Date(staff.getDatetime() * 1000L));
        data.setDataId(staff.getCameraRecordId());
        return data;
    }
}
