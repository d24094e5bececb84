/*
 * Checks the material, device, maintenance, warning-sign, alarm-light, camera and document
 * services against the database. Each test writes its own rows for a per-test company id and
 * asserts what the services read back. insert() builds a parameterised insert with a fresh id and
 * registers its deletion, grid() builds a first page of ten rows for the company with an optional
 * search field, and maintain() saves a slip through the services. One test drives the alarm
 * server's connection handler over a local socket pair, and one temporarily swaps a private flag
 * on the material service to run an Excel import.
 */
package cn.belrilia.equipment;

import cn.belrilia.BelriliaHealthTest;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO;
import cn.belrilia.modules.health.component.AlarmDtuServer;
import cn.belrilia.modules.health.entity.base.device.CameraRecord;
import cn.belrilia.modules.health.entity.base.device.DeviceListView;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenance;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceFenceFile;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceFenceView;
import cn.belrilia.modules.health.entity.base.device.DeviceType;
import cn.belrilia.modules.health.entity.base.device.NoMaintainDeviceVo;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialStoreInfo;
import cn.belrilia.modules.health.entity.base.material.vo.MatterItemVO;
import cn.belrilia.modules.health.entity.base.ms.MsEmergencyPlan;
import cn.belrilia.modules.health.entity.base.ms.MsInfo;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManage;
import cn.belrilia.modules.health.entity.base.wmbase.WmBase;
import cn.belrilia.modules.health.entity.base.wmbase.WmContentType;
import cn.belrilia.modules.health.entity.base.device.DeviceInfo;
import cn.belrilia.modules.health.service.base.device.ICameraRecordService;
import cn.belrilia.modules.health.service.base.device.IDeviceInfoService;
import cn.belrilia.modules.health.service.base.device.IDeviceListViewService;
import cn.belrilia.modules.health.service.base.device.IDeviceMaintenanceFenceFileService;
import cn.belrilia.modules.health.service.base.device.IDeviceMaintenanceFenceService;
import cn.belrilia.modules.health.service.base.device.IDeviceMaintenanceFenceViewService;
import cn.belrilia.modules.health.service.base.device.IDeviceMaintenanceService;
import cn.belrilia.modules.health.service.base.device.IDeviceTypeService;
import cn.belrilia.modules.health.service.base.material.IPmcCompanyMaterialService;
import cn.belrilia.modules.health.service.base.material.IPmcMaterialStoreInfoService;
import cn.belrilia.modules.health.service.base.material.IPmcMaterialUseInfoService;
import cn.belrilia.modules.health.service.base.ms.IMsEmergencyPlanService;
import cn.belrilia.modules.health.service.base.ms.IMsInfoService;
import cn.belrilia.modules.health.service.base.wmbase.IWarnSignManageService;
import cn.belrilia.modules.health.service.base.wmbase.IWmBaseService;
import cn.belrilia.modules.health.service.base.wmbase.IWmContentTypeService;
import cn.belrilia.modules.health.service.dtu.IDtuService;
import com.github.pagehelper.PageInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Materials, equipment register and maintenance, warning signs, DTU alarm lights, documents. */
class EquipmentTest extends BelriliaHealthTest {

    @Autowired
    private IPmcCompanyMaterialService materials;
    @Autowired
    private IPmcMaterialUseInfoService uses;
    @Autowired
    private IPmcMaterialStoreInfoService stores;
    @Autowired
    private IDeviceListViewService devices;
    @Autowired
    private IDeviceInfoService deviceInfos;
    @Autowired
    private IDeviceMaintenanceService maintenance;
    @Autowired
    private IDeviceMaintenanceFenceViewService maintenanceRecords;
    @Autowired
    private IDeviceMaintenanceFenceService maintainedDevices;
    @Autowired
    private IDeviceMaintenanceFenceFileService maintenanceFiles;
    @Autowired
    private IDeviceTypeService deviceTypes;
    @Autowired
    private IWarnSignManageService signs;
    @Autowired
    private IWmContentTypeService contentTypes;
    @Autowired
    private IWmBaseService wmBases;
    @Autowired
    private IDtuService dtu;
    @Autowired
    private ICameraRecordService cameraRecords;
    @Autowired
    private AlarmDtuServer dtuServer;
    @Autowired
    private IMsEmergencyPlanService plans;
    @Autowired
    private IMsInfoService infos;

    /**
     * Reassigned before each test, so each test filters on a company id of its own.
     */
    private long cid;

    @BeforeEach
    void company() {
        cid = unique();
    }

    /**
     * Table and column names are concatenated into the SQL. The values must match the columns in
     * count and order, because the generated id fills the first placeholder.
     */
    private long insert(String table, String columns, Object... values) {
        long id = unique();
        Object[] args = new Object[values.length + 1];
        args[0] = id;
        System.arraycopy(values, 0, args, 1, values.length);
        // For three values this yields "(?, ?, ?, ?)": one placeholder for the id plus ", ?"
        // repeated three times.
        jdbc.update("insert into " + table + " (id, " + columns + ") values (?" + ", ?".repeat(values.length) + ")", args);
        // Each row is deleted by its own id. Rows that a service writes itself need separate
        // cleanUp calls, as in the maintenance and import tests.
        cleanUp("delete from " + table + " where id = ?", id);
        return id;
    }

    private JqGridParam grid(String field, String value) {
        // Page 1 with 10 rows. A null field adds no search entry, so the grid lists everything for
        // cid. The search operator is left unset here, and callers that need one set eq or like
        // afterwards.
        JqGridParam param = new JqGridParam(10, 1);
        param.setCid(cid);
        if (field != null) {
            ParamSeachFieldVO search = new ParamSeachFieldVO();
            search.setSearchField(field);
            search.setSearchValue(value);
            param.getPostDatas().add(search);
        }
        return param;
    }

    @Test
    void materialsAddUpTheirUsesAndOnlyHighToxicHarmsCountAsHigh() {
        // Benzene and sand are marked harmful. The third material has no is_harm value and is
        // expected to be missing from getMatterList.
        long benzene = insert("pmc_company_material", "cid, is_valid, material_type, material_name, is_harm, data_year", cid, 1, "1", "苯", 1, 2026);
        long sand = insert("pmc_company_material", "cid, is_valid, material_type, material_name, is_harm, data_year", cid, 1, "2", "石英砂", 1, 2026);
        insert("pmc_company_material", "cid, is_valid, material_type, material_name, data_year", cid, 1, "3", "涂料", 2026);
        insert("pmc_material_use_info", "company_material_id, is_valid, usage_year, tp_supplier_company", benzene, 1, 10, "甲");
        insert("pmc_material_use_info", "company_material_id, is_valid, usage_year, tp_supplier_company", benzene, 1, 5, "乙");
        // Keeps ID_list inside int range: unique() modulo 1,000,000,000 plus 1,000,000,000 stays
        // in [1e9, 2e9), so toxic + 1 is at most 2,000,000,000, below Integer.MAX_VALUE
        // (2,147,483,647).
        int toxic = (int) (unique() % 1_000_000_000L) + 1_000_000_000;
        jdbc.update("insert into l_08_1_occupational_risk_factors_list (ID_list, Name_CH, H_toxic) values (?, '苯', '高毒'), (?, '矽尘', null)", toxic, toxic + 1);
        cleanUp("delete from l_08_1_occupational_risk_factors_list where ID_list in (?, ?)", toxic, toxic + 1);
        insert("pmc_material_harm", "cid, company_material_id, harm_id, is_valid", cid, benzene, toxic, 1);
        insert("pmc_material_harm", "cid, company_material_id, harm_id, is_valid", cid, sand, toxic + 1, 1);

        // toMap throws on a duplicate key, so each material must appear exactly once even though
        // benzene has two use rows.
        Map<Long, MatterItemVO> byId = materials.getMatterList(cid).stream().collect(Collectors.toMap(MatterItemVO::getId, m -> m));
        assertEquals(Set.of(benzene, sand), byId.keySet());
        assertEquals(2, byId.get(benzene).getUseList().size());
        // Supplier names come back comma-joined in no fixed order, so they are compared as a set.
        assertEquals(Set.of("甲", "乙"), Set.of(byId.get(benzene).getSuppliercompany().split(",")));
        // The two use rows give 10 + 5 = 15.
        assertEquals(15, uses.getUsageTotal(benzene).intValue());
        // Material type 1 (benzene) yields the factor marked 高毒, and material type 2 (sand) yields
        // the factor whose H_toxic is null.
        assertEquals(List.of("苯"), materials.getHighHarms(cid, 1, 1));
        assertEquals(List.of("矽尘"), materials.getHighHarms(cid, 2, 1));
    }

    @Test
    void aMaterialsStoresAreListedNewestFirst() {
        long benzene = insert("pmc_company_material", "cid, is_valid, material_name", cid, 1, "苯");
        // The row named older is dated 2025 and latest is dated 2026, so the unfiltered list must
        // put latest first.
        long older = insert("pmc_material_store_info", "cid, company_material_id, is_valid, max_store, update_date, use_addr", cid, benzene, 1, 7, "2025-01-01", "东仓库");
        long latest = insert("pmc_material_store_info", "cid, company_material_id, is_valid, max_store, update_date, use_addr", cid, benzene, 1, 4, "2026-01-01", "西仓库");

        assertEquals(latest, stores.getStoreInfoItemList(grid(null, null), benzene).getList().get(0).getId());
        // eq on 西仓库 must match that address exactly, while like on 东 must find only 东仓库. Both
        // operators are tested on the same column.
        JqGridParam eq = grid("useAddr", "西仓库"), like = grid("useAddr", "东");
        eq.getPostDatas().get(0).setSearchOper("eq");
        like.getPostDatas().get(0).setSearchOper("like");
        assertEquals(List.of(latest), stores.getStoreInfoItemList(eq, benzene).getList().stream().map(PmcMaterialStoreInfo::getId).toList());
        assertEquals(List.of(older), stores.getStoreInfoItemList(like, benzene).getList().stream().map(PmcMaterialStoreInfo::getId).toList());
    }

    @Test
    void theRegisterListsDevicesAndFiltersTheProtectiveOnes() {
        // pid 1 places this type under catalogue root 1, and getDeviceNumByTypePid(cid, 1L) later
        // counts the two devices of this type.
        long protective = insert("device_type", "cid, pid, type_name, is_valid", cid, 1L, "通风", 1);
        long workshop = insert("company_organization", "cid, organization_name, is_valid", cid, "一车间", 1);
        long fan = insert("device_info", "cid, device_name, type_id, is_devicefh, is_valid, accept_time, use_area_id", cid, "排风扇", protective, 1, 1, "2024-05-01", workshop);
        long duster = insert("device_info", "cid, device_name, type_id, is_devicefh, is_valid, accept_time", cid, "除尘器", protective, 1, 1, "2026-02-01");
        // The lathe gets a random type id that matches no device_type row, and is_devicefh 0.
        long lathe = insert("device_info", "cid, device_name, type_id, is_devicefh, is_valid", cid, "车床", unique(), 0, 1);
        insert("device_special", "device_id", duster);
        long noise = insert("occupational_risk_factors", "name_ch, is_valid", "噪声", 1), dust = insert("occupational_risk_factors", "name_ch, is_valid", "粉尘", 1);
        insert("device_harmfactor", "cid, device_id, harm_id, is_valid", cid, fan, noise, 1);
        insert("device_harmfactor", "cid, device_id, harm_id, is_valid", cid, fan, dust, 1);
        // The inner insert creates the work role first; its returned id becomes the link's
        // work_role_id.
        insert("device_workrole", "cid, device_id, work_role_id, is_valid", cid, fan, insert("work_role_info", "cid, work_name, is_valid", cid, "焊工", 1), 1);

        // The total counts all three devices of the company, the lathe included.
        assertEquals(3, devices.getDeviceInfoItemList(grid(null, null)).getTotal());
        List<DeviceListView> list = devices.getDeviceInfoItemList(grid("isDevicefh", "1")).getList();
        assertEquals(Set.of(duster, fan), list.stream().map(DeviceListView::getId).collect(Collectors.toSet()));
        // Only the duster has a device_special row.
        assertEquals(1, devices.getDeviceInfoItemList(grid("isSpecial", "1")).getTotal());
        // A random manager id matches no device.
        assertEquals(0, devices.getDeviceInfoItemList(grid("managerIds", String.valueOf(unique()))).getTotal());
        // Page 2 with one row per page over the two protective devices. Expected: total 2, pages
        // 2, page number 2, and the single row is whichever of fan and duster has the larger id.
        JqGridParam secondPage = grid("isDevicefh", "1");
        secondPage.setPage(2);
        secondPage.setRows(1);
        PageInfo<DeviceListView> protections = devices.getDeviceProtectionItemList(secondPage);
        assertEquals("2:2:2:[" + Math.max(fan, duster) + "]", protections.getTotal() + ":" + protections.getPages() + ":" + protections.getPageNum() + ":"
                + protections.getList().stream().map(DeviceListView::getId).toList());
        assertEquals(2, devices.getDeviceNumByTypePid(cid, 1L));
        // The lathe is the only device whose type is not the protective one.
        assertEquals(List.of(lathe), devices.getDeviceInfoItemListNotType(grid(null, null), protective).getList().stream().map(DeviceListView::getId).toList());
        // the archive's protective devices on file at the end of 2025, with their area, factors and posts, not one scrapped in 2025
        insert("device_info", "cid, device_name, type_id, is_devicefh, is_valid, accept_time, device_state, update_date", cid, "旧风机", protective, 1, 1, "2024-05-01", 4, "2025-06-01");
        List<DeviceListView> onFile = devices.getDeviceList(cid, "2025");
        // Work role names come back with a trailing slash, hence 焊工/. Harm names are comma-joined
        // in no fixed order, so they are compared as a set.
        assertEquals(List.of("排风扇:一车间:焊工/"), onFile.stream().map(d -> d.getDeviceName() + ":" + d.getUseareaname() + ":" + d.getWorkrolenames()).toList());
        assertEquals(Set.of("噪声", "粉尘"), Set.of(onFile.get(0).getHarmNames().split(",")));
        // the catalogue's roots: the protective devices (1) and the occupational-disease ones (2)
        assertEquals(Map.of(1L, "防护设施", 2L, "作业防护设备"), deviceTypes.getByCid(cid).stream().filter(t -> t.getId() <= 2)
                .collect(Collectors.toMap(DeviceType::getId, DeviceType::getTypeName)));
    }

    @Test
    void aCompanysDeviceListsComeNewestFirstAndSplitGeneralFromProtective() {
        long fan = insert("device_info", "cid, device_name, is_devicefh, is_valid, update_date", cid, "排风扇", 1, 1, "2025-01-01");
        long duster = insert("device_info", "cid, device_name, is_devicefh, is_valid, update_date", cid, "除尘器", 1, 1, "2026-01-01");
        long lathe = insert("device_info", "cid, device_name, is_devicefh, is_valid, update_date", cid, "车床", 0, 1, "2024-01-01");
        // Belongs to cid + 1; its newer date must not bring it into this company's lists.
        insert("device_info", "cid, device_name, is_devicefh, is_valid, update_date", cid + 1, "冲床", 0, 1, "2026-02-01");

        List<DeviceListView> all = devices.getListByCid(cid);
        // Expected newest update_date first: duster (2026), then fan (2025), then lathe (2024).
        assertEquals(List.of(duster, fan, lathe), all.stream().map(DeviceListView::getId).toList());
        assertEquals("除尘器", all.get(0).getDeviceName());
        // The general list holds the is_devicefh 0 device; the protective list holds the two
        // is_devicefh 1 devices in the same newest-first order.
        assertEquals(List.of(lathe), devices.getGeneralDeviceList(cid).stream().map(DeviceListView::getId).toList());
        assertEquals(List.of(duster, fan), devices.getProtectionDeviceList(cid).stream().map(DeviceListView::getId).toList());
    }

    @Test
    void devicesOfTheProtectiveCatalogueTypesAreTheOccupationalDiseaseOnes() {
        // pid 2 puts this type under root 2, which makes the press an occupational-disease device.
        // The lathe's random type id matches no type.
        long fence = insert("device_type", "cid, pid, type_name, is_valid", cid, 2L, "防护罩", 1);
        long guarded = insert("device_info", "cid, device_name, type_id, is_valid", cid, "冲床", fence, 1);
        long lathe = insert("device_info", "cid, device_name, type_id, is_valid", cid, "车床", unique(), 1);
        // Slips and their device and file rows are written by the services with ids unknown here,
        // so they are cleaned by company. The file-row delete finds its rows through the fence
        // rows, so it only reaches them while those still exist.
        cleanUp("delete from device_maintenance_fence_file where device_maintenance_fence_id in (select id from device_maintenance_fence where cid = ?)", cid);
        cleanUp("delete from device_maintenance_fence where cid = ?", cid);
        cleanUp("delete from device_maintenance where cid = ?", cid);
        // One 2025 slip covers both devices; a 2024 slip covers only the press.
        long slip = maintain(guarded + "," + lathe, "2025-03-01", "例行保养");
        maintain("" + guarded, "2024-03-01", "去年保养");
        DeviceMaintenanceFenceFile files = new DeviceMaintenanceFenceFile();
        // Picks the fence row linking the 2025 slip to the press; files 11 and 12 are attached to
        // that row.
        files.setDeviceMaintenanceFenceId(maintainedDevices.getItemList(grid(null, null), slip).getList().stream().filter(f -> f.getDeviceId() == guarded).findFirst().orElseThrow().getId());
        maintenanceFiles.adds(new String[]{"11", "12"}, files, cid, 1L);

        assertEquals(List.of(guarded), deviceInfos.getDeviceListOccDisease(cid).stream().map(DeviceInfo::getId).toList());
        // the year's maintenance records keep those of the occupational-disease devices
        assertEquals(List.of(guarded + ":例行保养:11,12"), maintenanceRecords.getListByCid(cid, "2025").stream()
                .map(r -> r.getDeviceId() + ":" + r.getMainteReason() + ":" + r.getFileIds()).toList());
        // the slips sorted by a column the grid names without a direction
        JqGridParam byDate = grid(null, null);
        // With sidx set and no sord, the two slips are expected oldest first: 2024 before 2025.
        byDate.setSidx("mainte_time");
        assertEquals(List.of("去年保养", "例行保养"), maintenance.getItemList(byDate, true).getList().stream().map(DeviceMaintenance::getMainteReason).toList());
    }

    /** A maintenance slip of the date saved with its devices, as the program saves one. */
    private long maintain(String deviceIds, String date, String reason) {
        // The service's add returns the saved slip, whose id then links each comma-separated
        // device id. add takes 1L before cid, while adds takes cid before 1L.
        DeviceMaintenance slip = new DeviceMaintenance();
        slip.setMainteTime(java.sql.Date.valueOf(date));
        slip.setMainteReason(reason);
        slip.setSaveState(true);
        long id = maintenance.add(slip, 1L, cid).getId();
        maintainedDevices.adds(deviceIds, "" + id, cid, 1L);
        return id;
    }

    @Test
    void aProtectiveDeviceCountsAsMaintainedOnlyWithAMaintenanceThisMonth() {
        long protective = insert("device_type", "cid, pid, type_name, is_valid", cid, 1L, "通风", 1);
        long kept = insert("device_info", "cid, device_name, type_id, is_valid", cid, "除尘器", protective, 1);
        long missed = insert("device_info", "cid, device_name, type_id, is_valid", cid, "排风扇", protective, 1);
        // The slip is dated now, so it falls in the current month. Only kept gets a fence row;
        // missed has none.
        long slip = insert("device_maintenance", "cid, is_valid, save_state, mainte_time", cid, 1, 1, new java.util.Date());
        insert("device_maintenance_fence", "cid, device_id, maintenance_id, is_valid", cid, kept, slip, 1);

        // With null filters, only the company and the current month decide which devices count as
        // maintained.
        List<NoMaintainDeviceVo> open = maintenance.getNoMaintainDeviceList(grid(null, null), null, null, cid).getList();
        assertEquals(List.of(missed), open.stream().map(NoMaintainDeviceVo::getId).toList());
        List<NoMaintainDeviceVo> done = maintenance.getMaintainDeviceList(grid(null, null), null, null, cid, (byte) 1).getList();
        assertEquals(List.of(kept), done.stream().map(NoMaintainDeviceVo::getId).toList());
        // The company's only slip is the one inserted here.
        assertEquals(1, maintenance.getItemList(grid(null, null), true).getTotal());
    }

    @Test
    void aManagersMaintenanceCountsLeaveOutTheDevicesHeDoesNotManage() {
        long protective = insert("device_type", "cid, pid, type_name, is_valid", cid, 1L, "通风", 1);
        long fan = insert("device_info", "cid, device_name, type_id, is_valid", cid, "排风扇", protective, 1);
        java.util.Date now = new java.util.Date();

        // The eighth argument is null in the first call, which lists the fan. In the second call
        // it is a random id that matches nothing, which empties the list.
        assertEquals(List.of(fan), maintenance.countDeviceMaintainNum(1, 10, null, null, null, null, null, null, now, now, cid).getList().stream().map(DeviceListView::getId).toList());
        assertEquals(List.of(), maintenance.countDeviceMaintainNum(1, 10, null, null, null, null, null, unique(), now, now, cid).getList());
    }

    @Test
    void theLatestCompletedSignRecordComesWithItsDetails() {
        // Report states 4, 5 and 1 with change times in March 2024, March 2025 and June 2025. Only
        // the state-5 record is expected back, so both the newer state-1 row and the older state-4
        // row are passed over.
        long old = insert("warn_sign_manage", "cid, is_valid, report_state, report_type, change_time", cid, 1, 4, 1, "2024-03-01");
        long latest = insert("warn_sign_manage", "cid, is_valid, report_state, report_type, change_time", cid, 1, 5, 1, "2025-03-01");
        insert("warn_sign_manage", "cid, is_valid, report_state, report_type, change_time", cid, 1, 1, 1, "2025-06-01");
        insert("warn_sign_manage_detail", "sign_manage_id, is_valid, workshop", latest, 1, "一车间");
        insert("warn_sign_manage_detail", "sign_manage_id, is_valid, workshop", latest, 1, "二车间");
        insert("warn_sign_manage_detail", "sign_manage_id, is_valid, workshop", old, 1, "旧车间");

        List<WarnSignManage> list = signs.selectLatestData(List.of(cid));
        assertEquals(List.of(latest), list.stream().map(WarnSignManage::getId).toList());
        // Only latest's two detail rows come with it; the detail row of old is not attached.
        assertEquals(2, list.get(0).getRecordDetailList().size());
        WarnSignManage search = new WarnSignManage();
        search.setCid(cid);
        // Two of the three records of the company are expected from the full query.
        assertEquals(2, signs.getFullSignManage(search).size());
    }

    @Test
    void aCompanysSignsArePagedNewestFirstAndFilteredByType() {
        String cols = "cid, sign_type, area_name, is_valid, create_date";
        long line = insert("wm_base", cols, cid, 2L, "打磨区", 1, "2025-02-01");
        long card = insert("wm_base", cols, cid, 3L, "仓库", 1, "2025-03-01");
        // This row has is_valid 0, and the next row belongs to cid + 1; neither may appear in the
        // list.
        insert("wm_base", cols, cid, 2L, "旧区", 0, "2025-04-01");
        insert("wm_base", cols, cid + 1, 2L, "他厂", 1, "2025-05-01");

        // card (March) comes before line (February): newest create_date first.
        assertEquals(List.of(card, line), wmBases.getWmBaseItemList(grid(null, null)).getList().stream().map(WmBase::getId).toList());
        // The signType search keeps only the valid type-2 sign of this company.
        assertEquals(List.of("打磨区"), wmBases.getWmBaseItemList(grid("signType", "2")).getList().stream().map(WmBase::getAreaName).toList());
    }

    @Test
    void aCompanysSignContentsAreFoundByWordAndType() {
        // Appending cid keeps the word from matching rows left by other tests, including cid-0
        // rows.
        String word = "注意防尘" + cid;
        long own = insert("wm_content_type", "cid, content, type", cid, word + "甲", 1);
        // A cid-0 row is expected for this company as well. The next cid-0 row has type 2, so a
        // type-1 search skips it.
        long shared = insert("wm_content_type", "cid, content, type", 0L, word + "乙", 1);
        insert("wm_content_type", "cid, content, type", 0L, word + "丙", 2);
        long other = insert("wm_content_type", "cid, content, type", cid + 1, word + "丁", 1);

        List<WmContentType> found = contentTypes.getByCid(cid, word, 1);
        assertEquals(Set.of(own, shared), found.stream().map(WmContentType::getId).collect(Collectors.toSet()));
        assertEquals(word + "甲", found.stream().filter(c -> c.getId() == own).findFirst().orElseThrow().getContent());
        // getWarnings takes comma-separated contents and is expected to find them whichever
        // company owns them.
        List<WmContentType> named = contentTypes.getWarnings(word + "甲," + word + "丁");
        assertEquals(Map.of(own, cid, other, cid + 1), named.stream().collect(Collectors.toMap(WmContentType::getId, WmContentType::getCid)));
        // The shared cid-0 content counts as present for this company; the content owned by cid +
        // 1 does not.
        assertEquals(true, contentTypes.isHave(word + "乙", cid));
        assertEquals(false, contentTypes.isHave(word + "丁", cid));
    }

    @Test
    void theAlarmLightCommandReachesTheRegisteredDtu() throws Exception {
        String id = String.valueOf(unique());
        // Port 0 lets the operating system pick a free port. The client connects before accept, so
        // accept returns at once.
        try (ServerSocket server = new ServerSocket(0); Socket device = new Socket("127.0.0.1", server.getLocalPort())) {
            Socket accepted = server.accept();
            // The handler runs on its own thread because it keeps reading the connection while the
            // test talks to it.
            new Thread(() -> dtuServer.handler(accepted)).start();
            device.setSoTimeout(10_000); // a command that never comes fails the test instead of hanging it
            // The device registers as "id:" plus its id. The dtu calls below address the
            // connection by that id as a Long.
            device.getOutputStream().write(("id:" + id).getBytes(StandardCharsets.UTF_8));
            InputStream in = device.getInputStream();
            assertEquals("id:" + id, new String(in.readNBytes(("id:" + id).length()), StandardCharsets.UTF_8)); // the registration is echoed back
            dtu.openAlarmLight(Long.valueOf(id));
            // Each command is read as exactly eight bytes and compared as a hex string.
            assertEquals("7eff063a000000ef", HexFormat.of().formatHex(in.readNBytes(8)));
            dtu.closeAlarmLight(Long.valueOf(id));
            assertEquals("7eff063a000001ef", HexFormat.of().formatHex(in.readNBytes(8)));
            dtu.playAlarmSound(Long.valueOf(id), 3);
            assertEquals("7eff063a000300ef", HexFormat.of().formatHex(in.readNBytes(8)));
            dtu.playAlarmSound(Long.valueOf(id), 10);
            assertEquals("7eff063a000a00ef", HexFormat.of().formatHex(in.readNBytes(8)));
        }
    }

    @Test
    void aCameraCaptureIsReadBackWithItsPersonPlaceAndMask() {
        long capture = insert("camera_record", "staff_id, mask, device_id, installation, installation_id, datetime", cid, 2, 7L, "东门", 8L, 1700000000L);
        // A second capture with other values checks that getById returns the requested row's
        // fields and not this one's.
        insert("camera_record", "staff_id, mask, device_id, installation, installation_id, datetime", cid + 1, 0, 7L, "西门", 9L, 1700000100L);

        CameraRecord record = cameraRecords.getById(capture);
        assertEquals(cid, record.getStaffId());
        assertEquals(2, record.getMask());
        assertEquals("东门", record.getInstallation());
        assertEquals(8L, record.getInstallationId());
        assertEquals(1700000000L, record.getDatetime());
    }

    @Test
    void documentsCarryTheirTypeNamesAndUploadedFiles() {
        // emergency_type "1,2" is expected back as the two type names, comma-joined in that order.
        insert("ms_emergency_plan", "cid, emergency_type, file_name", cid, "1,2", "预案A");
        long info = insert("ms_info", "info_name, is_valid", "管理制度" + cid, 1);
        insert("ms_info_upload_file", "cid, info_id, file_id, is_valid", cid, info, 11L, 1);
        insert("ms_info_upload_file", "cid, info_id, file_id, is_valid", cid, info, 12L, 1);
        long rules2025 = unique(), rules2024 = unique();
        // Both file rows are inserted in one statement and deleted together by id.
        jdbc.update("insert into belrilia_dc.sys_file (id, file_name, is_valid) values (?, '制度2025.pdf', 1), (?, '制度2024.pdf', 1)", rules2025, rules2024);
        cleanUp("delete from belrilia_dc.sys_file where id in (?, ?)", rules2025, rules2024);
        insert("ms_info_upload_file", "cid, info_id, file_id, is_valid, create_date", cid, info, rules2025, 1, "2025-03-01");
        insert("ms_info_upload_file", "cid, info_id, file_id, is_valid, create_date", cid, info, rules2024, 1, "2024-03-01");

        List<MsEmergencyPlan> list = plans.getMsEmergencyPlanList(cid);
        assertEquals("综合应急预案,专项应急预案", list.get(0).getTypeName());
        MsInfo search = new MsInfo();
        search.setCid(cid);
        // The archive view is expected to gather all four upload rows, including file ids 11 and
        // 12, for which no sys_file row was inserted here.
        List<MsInfo> archive = infos.getLiteArhiveData(search);
        assertEquals(1, archive.size());
        assertEquals(Set.of("11", "12", "" + rules2025, "" + rules2024), Set.of(archive.get(0).getFileIdStrs().split(",")));
        // each rule with the files uploaded in the year asked
        assertEquals(List.of("制度2025.pdf"), infos.getMsInfoListByCid(cid, 2025).stream().filter(i -> i.getId() == info).findFirst().orElseThrow().getFileNames());
        // The 2024 archive list keeps only the 2024 upload, with both its id and its name.
        MsInfo filed = infos.getMsInfoArchiveListByCid(cid, 2024).stream().filter(i -> i.getId() == info).findFirst().orElseThrow();
        assertEquals(List.of(rules2024), filed.getFileIds());
        assertEquals(List.of("制度2024.pdf"), filed.getFileNames());
    }

    @Test
    void aRuleFileUploadedOnTheAfternoonOfTheYearsLastDayIsFiledInThatYear() {
        long info = insert("ms_info", "info_name, is_valid", "管理制度" + cid, 1), file = unique();
        jdbc.update("insert into belrilia_dc.sys_file (id, file_name, is_valid) values (?, '制度.pdf', 1)", file);
        cleanUp("delete from belrilia_dc.sys_file where id = ?", file);
        // Upload time 15:00 on 31 December 2024 must still be filed in 2024, so the year's range
        // has to cover the whole last day.
        insert("ms_info_upload_file", "cid, info_id, file_id, is_valid, create_date", cid, info, file, 1, "2024-12-31 15:00:00");

        assertEquals(List.of(file), infos.getMsInfoArchiveListByCid(cid, 2024).stream().filter(i -> i.getId() == info).findFirst().orElseThrow().getFileIds());
    }

    @Test
    void anImportedMaterialKeepsItsMaxStoreAndYearlyUsage() throws Exception {
        // A one-sheet .xls with a header cell in row 0 and one data row.
        File file = File.createTempFile("materials", ".xls");
        file.deleteOnExit();
        try (HSSFWorkbook book = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            book.createSheet().createRow(0).createCell(0).setCellValue("物料类别");
            HSSFRow row = book.getSheetAt(0).createRow(1);
            // Each cell goes at index getPhysicalNumberOfCells(), which grows by one per cell, so
            // the six values fill columns 0 to 5 in order.
            List.of("原料", "苯", "吨(t)", "12", "", "3").forEach(v -> row.createCell(row.getPhysicalNumberOfCells()).setCellValue(v));
            book.write(out);
        }
        // The import writes rows with ids unknown here, so cleanup goes by company. The use-row
        // delete finds its rows through material ids, so it only reaches them while the materials
        // still exist.
        cleanUp("delete from pmc_material_use_info where company_material_id in (select id from pmc_company_material where cid = ?)", cid);
        cleanUp("delete from pmc_material_store_info where cid = ?", cid);
        cleanUp("delete from pmc_company_material where cid = ?", cid);
        // The field is read and set on the object behind any Spring proxy, so the change reaches
        // the service's own field. The old value is restored in finally, so later tests see the
        // original setting.
        Object target = AopTestUtils.getUltimateTargetObject(materials), was = ReflectionTestUtils.getField(target, "isActualize");
        ReflectionTestUtils.setField(target, "isActualize", "true");
        try {
            materials.importAdd(materials.importMatterIsActualizeAndIsSharingSystem(file.toURI().toString()).getResult(), cid, 1L);
        } finally {
            ReflectionTestUtils.setField(target, "isActualize", was);
        }
        // Expected "苯:3:12": max store 3 comes from the sixth cell and yearly usage 12 from the
        // fourth. cast as signed drops any decimal part.
        assertEquals(List.of("苯:3:12"), jdbc.queryForList("select concat(m.material_name, ':', cast(s.max_store as signed), ':', cast(u.usage_year as signed)) from pmc_company_material m"
                + " left join pmc_material_store_info s on s.company_material_id = m.id left join pmc_material_use_info u on u.company_material_id = m.id where m.cid = ?", String.class, cid));
    }
}
