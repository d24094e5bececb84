/*
 * Names the three environments the project settings' envEnum field accepts.
 */
package cn.belrilia.modules.health.thirdOrganization.config.properties;

public enum ProjectEnvEnum {
	DEV,PRO,TEST;
}
