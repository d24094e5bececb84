package cn.belrilia.physical;

import cn.belrilia.modules.health.service.work.impl.judge.JudgeEhsClassificationServiceImpl;
import cn.belrilia.modules.health.vo.work.judge.HarmFactorDeclareInform;
import cn.belrilia.modules.health.vo.work.judge.ShieldSendInfo;

import java.sql.Timestamp;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Occupational-health judgement and EHS classification figures (job group 29). */
class JudgeFiguresTest extends PhysicalExamTest {

    @Autowired
    private JudgeEhsClassificationServiceImpl judge;

    @Test
    void figuresComeFromExamsCasesDeclarationsAndPpeIssues() {
        company();
        long sick = staff("i17 sick", 1);
        exam("2024-03-01", 2, 1);
        exam("2025-03-01", 2, 1);
        exam("2025-04-01", 1, 1);
        diseaser(sick, "i17 silicosis", true, "2025-05-01");
        insert("harm_factor_declare", "delete from harm_factor_declare where id = ?", "id, cid, declare_date, status, is_valid", unique(), cid, "2025-06-01", 2, 1);
        insert("shield_send", "delete from shield_send where id = ?", "id, cid, send_time, status, is_valid", unique(), cid, "2025-05-05", 1, 1);
        insert("shield_send", "delete from shield_send where id = ?", "id, cid, send_time, status, is_valid", unique(), cid, "2025-07-07", 1, 1);

        assertEquals(2, judge.getPhcCheckNumJobing(cid));
        assertEquals(Timestamp.valueOf("2025-03-01 00:00:00").getTime(), judge.getLastPhcCheckDateJobing(cid).getTime());
        assertEquals(1, judge.getPhcCheckInfo(cid).getPhcCheckNumPreJob());
        assertEquals(1, judge.getOccupationalDiseasesNum(cid));
        HarmFactorDeclareInform declare = judge.getHarmFactorDeclareInform(cid);
        assertEquals(1, declare.getCount());
        ShieldSendInfo send = judge.getShieldSendInfo(cid);
        assertEquals(2, send.getSendNum());
        assertEquals(Timestamp.valueOf("2025-07-07 00:00:00").getTime(), send.getLastSendDate().getTime());
    }
}
