/*
 * Two per-company operations, each keyed only by the company cid.
 */
package cn.belrilia.modules.health.newcompliance.service;

public interface INewComplianceDemoService {

    void handComplianceData(Long cid);

    void backupComplianceData(Long cid);

}
