package cn.belrilia.sys;

import cn.belrilia.BelriliaHealthTest;
import cn.belrilia.modules.health.entity.sys.SysCoreWorkModuleCorrelation;
import cn.belrilia.modules.health.enums.sys.coreWork.CoreWorkEnum;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkModuleCorrelationService;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkTodolistService;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The core-work to-do list (job group 45): seeding a company's list once, and a reminder from a finished rectification to the next check. */
class CoreWorkTest extends BelriliaHealthTest {

    @Autowired
    private ISysCoreWorkTodolistService todolist;
    @Autowired
    private ISysCoreWorkModuleCorrelationService correlations;

    @Test
    void aFinishedRectificationRemindsOfTheNextCheckUntilThatCheckIsDone() {
        long cid = unique(), reform = unique();
        cleanUp("delete from sys_core_work_todolist where cid = ?", cid);
        cleanUp("delete from sys_core_work_module_correlation where cid = ?", cid);

        assertTrue(todolist.initTodoList(cid, 22L));
        int seeded = jdbc.queryForObject("select count(*) from sys_core_work_todolist where cid = ?", Integer.class, cid);
        todolist.initTodoList(cid, 22L);
        assertEquals(seeded, jdbc.queryForObject("select count(*) from sys_core_work_todolist where cid = ?", Integer.class, cid), "seeded once");
        assertFalse(todolist.initTodoList(null, 22L));

        correlations.reformComplete(reform, 22L, cid);
        correlations.reformComplete(reform, 22L, cid);
        List<SysCoreWorkModuleCorrelation> reminders = correlations.getListToRemind(CoreWorkEnum.reformManagement, CoreWorkEnum.harmfactorTest, cid);
        assertEquals(List.of(reform), reminders.stream().map(SysCoreWorkModuleCorrelation::getSurceBusinessId).toList());

        correlations.businessComplete(CoreWorkEnum.harmfactorTest, CoreWorkEnum.reformManagement, unique(), 22L, cid, reform);
        assertTrue(correlations.getListToRemind(CoreWorkEnum.reformManagement, CoreWorkEnum.harmfactorTest, cid).isEmpty());
    }
}
