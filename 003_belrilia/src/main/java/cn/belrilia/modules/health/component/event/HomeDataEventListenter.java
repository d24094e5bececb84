/*
 * Handles each HomeDataEvent published in the Spring context. It builds a SysWorkRemind keyed by
 * the company id and the module code, stamps it with the current time and status 1, and passes it
 * to the work-remind service as an update.
 */
package cn.belrilia.modules.health.component.event;

import cn.belrilia.modules.health.entity.sys.workremind.SysWorkRemind;
import cn.belrilia.modules.health.enums.homedata.HomeDataEventEnum;
import cn.belrilia.modules.health.service.sys.workremind.ISysWorkRemindService;

import java.util.Date;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

@Slf4j
@Component
public class HomeDataEventListenter {
    @Autowired
    private ISysWorkRemindService workRemindService;

    @EventListener(classes = HomeDataEvent.class)
    public void homeDataEvent(HomeDataEvent event) {
        event.getSource();
        Long cid = event.getCid();
        // A null module, possible only after setModelCode(null), makes the getModelCode call below
        // throw NullPointerException.
        HomeDataEventEnum modelCode = event.getModelCode();
        SysWorkRemind sysWorkRemind = new SysWorkRemind();
        sysWorkRemind.setCid(cid);
        sysWorkRemind.setUpdateDate(new Date());
        sysWorkRemind.setModelCode(modelCode.getModelCode());
        sysWorkRemind.setStatus(1);
        // Only cid, model code, status and update date are filled in, so the service's update
        // works from those fields alone.
        workRemindService.updateWorkRemind(sysWorkRemind);
    }
}
