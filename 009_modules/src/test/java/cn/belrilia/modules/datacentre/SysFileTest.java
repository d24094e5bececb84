/*
 * Tests the file store: adding and reading files, the recycle and undo handlers, marking files for
 * deletion, type checks, loading files that wait for conversion, operation-page files and cloning.
 * Rows are written through the services or straight through JDBC and handed to `cleanUp`. Stored
 * objects live as real files under `oss.getRoot()` and are removed in finally blocks. Handler
 * tests call `runHandler` and then read back flag columns.
 */
package cn.belrilia.modules.datacentre;

import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.model.system.SysOperationFileModel;
import cn.belrilia.modules.datacentre.model.system.SysOperationFileVo;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysOperationFileProvideService;

import cn.hutool.core.io.FileUtil;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Files and the file handlers of SysFileConvertTask. */
class SysFileTest extends DataCentreTest {

    @Autowired
    private ISysFileProvideService files;
    @Autowired
    private OssClientBean oss;
    @Autowired
    private ISysOperationFileProvideService operationFiles;

    /**
     * Saves through the service and hands the new row's id to `cleanUp`. `key` becomes the stored
     * object's path.
     */
    private SysFileModel add(String fileName, String ext, String key) {
        SysFileModel model = new SysFileModel();
        model.setFileName(fileName);
        model.setFileExt(ext);
        model.setOssUrl(key);
        SysFileModel saved = files.addSysFile(model, 7L);
        cleanUp("delete from sys_file where id = ?", saved.getId());
        return saved;
    }

    private Integer recycleFlag(Long id) {
        return jdbc.queryForObject("select recycle_flag from sys_file where id = ?", Integer.class, id);
    }

    @Test
    void addedFileIsReadBackWithTheAddressOfItsStoredObject() {
        String key = "datacentre/test/" + unique() + ".pdf";
        Long id = add("report.pdf", "pdf", key).getId();

        SysFileModel read = files.getFileById(id);
        assertEquals("report.pdf", read.getFileName());
        // `getDestPath` keeps the stored key, while `getOssUrl` is expanded to the full address
        // from `oss.getUrl`.
        assertEquals(key, read.getDestPath());
        assertEquals(oss.getUrl(key), read.getOssUrl());
        assertTrue(read.getOssUrl().startsWith(oss.getUrl()));
    }

    @Test
    void recycleHandlerMovesMarkedFilesAwayAndTheUndoHandlerBringsThemBack() throws Exception {
        String key = "datacentre/test/" + unique() + ".txt";
        // A stored object is a file at its key under the store's root. Once recycled, it sits
        // under "belrilia-recycle/" plus the same key.
        Path stored = oss.getRoot().resolve(key);
        Path recycled = oss.getRoot().resolve("belrilia-recycle/" + key);
        Files.createDirectories(stored.getParent());
        Files.writeString(stored, "content");
        Long id = add("a.txt", "txt", key).getId();
        try {
            // Flag 1 marks the file for recycling. After the handler moves it, the flag becomes
            // 11.
            files.updateRecycleFlag(1, List.of(id));
            runHandler("SysFileConvertTask-handleRecycleFile");
            assertEquals(11, recycleFlag(id));
            assertFalse(Files.exists(stored));
            assertTrue(Files.exists(recycled));

            // Flag 2 asks to undo. The undo handler moves the file back and sets 21.
            files.updateRecycleFlag(2, List.of(id));
            runHandler("SysFileConvertTask-handleUndoRecycleFile");
            assertEquals(21, recycleFlag(id));
            assertEquals("content", Files.readString(stored));
        } finally {
            // Removes both places, whichever the test stopped at.
            Files.deleteIfExists(stored);
            Files.deleteIfExists(recycled);
        }
    }

    @Test
    void deleteMarkTakesOnlyDocFilesAndTheTypeCheckNamesRejectedFiles() {
        Long doc = add("a.doc", "doc", "datacentre/test/" + unique() + ".doc").getId();
        Long pdf = add("b.pdf", "pdf", "datacentre/test/" + unique() + ".pdf").getId();
        // Flag 3 marks for deletion. Only the doc file takes it; the pdf row keeps a null flag.
        files.updateRecycleFlag(3, List.of(doc, pdf));
        assertEquals(3, recycleFlag(doc));
        assertNull(recycleFlag(pdf));

        String ids = doc + "," + pdf;
        // Null means every file passed. "DOC" admits the doc file, so the type comparison ignores
        // case.
        assertNull(files.checkFileType(ids, Set.of("DOC", "pdf")));
        // The result names each rejected file as "name(ext)".
        assertTrue(files.checkFileType(ids, Set.of("pdf")).contains("a.doc(doc)"));
        // An id with no row gets the not-found message instead of null.
        assertEquals("未找到文件", files.checkFileType(String.valueOf(unique()), Set.of("pdf")));
    }

    @Test
    void loadNeedConvertFileStoresTheFilesWaitingForConversionFromTheirOuterAddress() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the
        // addresses.
        HttpServer outer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        outer.createContext("/a.pdf", exchange -> {
            // 7 is the byte length of "content".
            exchange.sendResponseHeaders(200, 7);
            exchange.getResponseBody().write("content".getBytes());
            exchange.close();
        });
        outer.start();
        long id = unique(), missing = unique();
        String address = "http://127.0.0.1:" + outer.getAddress().getPort();
        // Both rows wait for conversion with flag 1. No context serves /b.pdf, so HttpServer
        // answers 404 for the second file.
        jdbc.update("insert into sys_file (id, out_oss_url, convert_flag, is_valid) values (?, ?, 1, 1), (?, ?, 1, 1)", id, address + "/a.pdf", missing, address + "/b.pdf");
        cleanUp("delete from sys_file where id in (?, ?)", id, missing);
        try {
            runHandler("SysFileConvertTask-loadNeedConvertFile");
            // Polls for up to 10 s while either row still has flag 2.
            for (int i = 0; i < 100 && jdbc.queryForObject("select count(*) from sys_file where id in (?, ?) and convert_flag = 2", Integer.class, id, missing) > 0; i++) {
                Thread.sleep(100); // each file is converted on the task's pool
            }
        } finally {
            outer.stop(0);
        }
        Map<String, Object> stored = jdbc.queryForMap("select convert_flag, oss_url from sys_file where id = ?", id);
        // Flag 4 marks a stored file. `oss_url` is then a key relative to the store's root.
        assertEquals(4, stored.get("convert_flag"));
        assertEquals("content", Files.readString(oss.getRoot().resolve((String) stored.get("oss_url"))));
        // Removes the downloaded file, since its key was chosen by the handler.
        Files.delete(oss.getRoot().resolve((String) stored.get("oss_url")));
        // Flag 3 marks a failure, with the HTTP client's 404 message kept as the reason.
        assertEquals(Map.of("convert_flag", 3, "convert_err_reason", "Server response error with status code: [404]"),
                jdbc.queryForMap("select convert_flag, convert_err_reason from sys_file where id = ?", missing));
    }

    @Test
    void operationFilesOfASystemComeWithTheirPageName() {
        // The remainder keeps the system number below 1,000,000, so it fits an int.
        int system = (int) (unique() % 1_000_000);
        // Two pages in one system. The remarks filter is a substring that only the second page's
        // remarks contain.
        jdbc.update("insert into sys_operation_file (id, system_wide, url, remarks, is_valid, update_date) values (?, ?, '/plan', '计划页', 1, now()), (?, ?, '/report', '报告页', 1, now())",
                unique(), system, unique(), system);
        cleanUp("delete from sys_operation_file where system_wide = ?", system);
        SysOperationFileModel search = new SysOperationFileModel();
        search.setSystemType(system);
        search.setRemarks("报告");
        search.setPage(1);
        search.setRows(10);
        assertEquals(List.of("报告页"), operationFiles.getOperationFilesByType(search).getList().stream().map(SysOperationFileVo::getRemarks).toList());
    }

    @Test
    void cachedPageVideosTakeThePlayPathOfEachRequest() {
        int system = (int) (unique() % 1_000_000);
        long page = unique(), video = unique();
        // A page with an empty parameter, linked to one mp4 file through a slicing row with
        // file_type 1.
        jdbc.update("insert into sys_operation_file (id, system_wide, url, parameter, is_valid) values (?, ?, '/video', '', 1)", page, system);
        jdbc.update("insert into sys_file (id, oss_url, file_name, file_ext) values (?, 'v/a.mp4', 'a.mp4', 'mp4')", video);
        jdbc.update("insert into operation_file_slicing (operation_file_id, file_id, file_type, is_valid, create_date) values (?, ?, 1, 1, now())", page, video);
        cleanUp("delete from operation_file_slicing where operation_file_id = ?", page);
        cleanUp("delete from sys_file where id = ?", video);
        cleanUp("delete from sys_operation_file where id = ?", page);
        SysOperationFileModel request = new SysOperationFileModel();
        request.setSystemType(system);
        request.setUrl("/video");
        request.setRemarks("first");
        // The first call, with remarks "first", runs before the cached result is read.
        operationFiles.getFilesByUrlAndType(request);

        request.setRemarks("second");
        // The second request gets play path "second", not the one from the first call.
        assertEquals("second", operationFiles.getFilesByUrlAndType(request).getVideoList().get(0).getPlayPath());
    }

    @Test
    void cloneThatFailsOnOneFileLeavesNoCloneOfTheOthers() throws Exception {
        String dir = "datacentre/test/" + unique(), name = "clone" + unique() + ".txt";
        Files.createDirectories(oss.getRoot().resolve(dir));
        Files.writeString(oss.getRoot().resolve(dir + "/a.txt"), "content");
        // Both rows share one name. Only the first row's object exists under the root.
        Long stored = add(name, "txt", dir + "/a.txt").getId(), missing = add(name, "txt", dir + "/b.txt").getId();
        cleanUp("delete from sys_file where file_name = ?", name);
        try {
            // A clone that fails on the missing object returns null. The count stays at the two
            // originals, so no clone row remains for the file that did exist.
            assertNull(files.cloneFile(stored + "," + missing, true));
            assertEquals(2, jdbc.queryForObject("select count(*) from sys_file where file_name = ?", Integer.class, name));
        } finally {
            // `FileUtil.del` removes the directory and everything in it.
            FileUtil.del(oss.getRoot().resolve(dir).toFile());
        }
    }
}
