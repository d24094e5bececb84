/*
 * Records update reminders. For one changed business row, identified by work id and type, it
 * writes one reminder row for each staff member of the cid. addReminder reads the staff list on
 * the calling thread, hands it with the other values to an AddThread, and starts a new thread that
 * performs the inserts. Because the inserts run on that thread, they are not part of the caller's
 * Spring transaction and may finish after addReminder returns.
 */
package cn.belrilia.modules.health.service.base.impl.ms;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.ms.NoticeUpdateReminderMapper;
import cn.belrilia.modules.health.entity.base.ms.NoticeUpdateReminder;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.service.base.ms.INoticeUpdateReminderService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 通知提醒ServiceImpl
 */
@Service
@Transactional(readOnly = true)
public class NoticeUpdateReminderImpl extends BaseServiceImpl<NoticeUpdateReminderMapper, NoticeUpdateReminder> implements INoticeUpdateReminderService {

    @Autowired
    NoticeUpdateReminderMapper noticeUpdateReminderMapper;
    @Autowired
    IStaffInfoService staffInfoService;

    /**
     * 添加提醒记录
     *
     * @param workId   业务表ID
     * @param workType 业务类型
     * @param cid      操作地ID
     * @param staffId  操作人
     */
    @Override
    @Transactional(readOnly = false)
    public void addReminder(Long workId, Byte workType, Long cid, Long staffId) {
        // A null cid skips the reminder entirely, and no thread is started.
        if (cid != null) {
            AddThread myThread = new AddThread();
            myThread.setCid(cid);
            myThread.setStaffId(staffId);
            myThread.setWorkId(workId);
            myThread.setWorkType(workType);
            // The staff list is loaded here on the caller's thread, so the worker only needs the
            // mapper.
            List<StaffInfo> staffs = staffInfoService.getAllByCid(cid);
            myThread.setStaffs(staffs);

            Thread thread = new Thread(myThread);
            thread.start();
        }
    }

    /**
     * A non-static inner class, so run can reach the outer noticeUpdateReminderMapper. All values
     * must be set through the setters before the thread starts.
     */
    public class AddThread implements Runnable {
        /**
         * 业务表ID
         */
        private Long workId;
        /**
         * 业务类型
         */
        private Byte workType;
        /**
         * 操作地点
         */
        private Long cid;
        /**
         * 操作人
         */
        private Long staffId;
        /**
         * 操作地职工信息
         */
        private List<StaffInfo> staffs;

        public void setWorkId(Long workId) {
            this.workId = workId;
        }

        public void setWorkType(Byte workType) {
            this.workType = workType;
        }

        public void setCid(Long cid) {
            this.cid = cid;
        }

        public void setStaffId(Long staffId) {
            this.staffId = staffId;
        }

        public void setStaffs(List<StaffInfo> staffs) {
            this.staffs = staffs;
        }

        @Override
        public void run() {
            NoticeUpdateReminder reminder = new NoticeUpdateReminder();
            reminder.setWorkId(workId);
            reminder.setWorkType(workType);
            // New reminders start with status 0.
            reminder.setStatus((byte) 0);
            reminder.setCid(cid);
            reminder.setIsValid(true);
            //添加操作信息
            reminder.setCreateBy(staffId);
            reminder.setCreateDate(new Date());

            // A null or empty staff list inserts nothing.
            if (cid != null && staffs != null) {
                for (StaffInfo staff : staffs) {
                    // One reminder object is reused for every staff member; clearing the id before
                    // each insert keeps any id left on it from carrying into the next row.
                    reminder.setId(null);
                    reminder.setStaffId(staff.getId());

                    noticeUpdateReminderMapper.insert(reminder);
                }
            }
        }
    }
}
