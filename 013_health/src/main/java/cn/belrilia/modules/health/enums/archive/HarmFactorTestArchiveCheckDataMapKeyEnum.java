/*
 * Eight field-less constants, all prefixed achive4_, that differ only by name and declaration
 * order.
 */
package cn.belrilia.modules.health.enums.archive;

public enum HarmFactorTestArchiveCheckDataMapKeyEnum {
	achive4_lackTechnologyProcess,
	achive4_lackDevice,
	achive4_lackMaterial,
	achive4_lackHarmFactorName,
	achive4_lackDeviceType,
	achive4_lackShield,
	achive4_lackHarmFactorTest,
	achive4_lackThirdParty,
}
