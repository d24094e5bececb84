/*
 * Registers an empty Spring service bean whose class-level transactions default to read-only.
 */
package cn.belrilia.modules.health.supervise.service.onlineMonitoring.syncdata;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class OnlineDeviceRealDataTaskServiceImpl{
}
