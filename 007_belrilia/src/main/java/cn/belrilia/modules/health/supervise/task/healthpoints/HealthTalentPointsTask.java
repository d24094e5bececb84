/*
 * Registers an empty Spring component whose class-level transaction setting is read-write; it
 * declares no fields or methods.
 */
package cn.belrilia.modules.health.supervise.task.healthpoints;

import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Transactional(readOnly = false)
public class HealthTalentPointsTask {

}
