package cn.belrilia.modules.datacentre;

import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Files (job group 4) and the file handlers of SysFileConvertTask. */
class SysFileTest extends DataCentreTest {

    @Autowired
    private ISysFileProvideService files;
    @Autowired
    private OssClientBean oss;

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
        assertEquals(key, read.getDestPath());
        assertEquals(oss.getUrl(key), read.getOssUrl());
        assertTrue(read.getOssUrl().startsWith(oss.getUrl()));
    }

    @Test
    void recycleHandlerMovesMarkedFilesAwayAndTheUndoHandlerBringsThemBack() throws Exception {
        String key = "datacentre/test/" + unique() + ".txt";
        Path stored = oss.getRoot().resolve(key);
        Path recycled = oss.getRoot().resolve("belrilia-recycle/" + key);
        Files.createDirectories(stored.getParent());
        Files.writeString(stored, "content");
        Long id = add("a.txt", "txt", key).getId();
        try {
            files.updateRecycleFlag(1, List.of(id));
            runHandler("SysFileConvertTask-handleRecycleFile");
            assertEquals(11, recycleFlag(id));
            assertFalse(Files.exists(stored));
            assertTrue(Files.exists(recycled));

            files.updateRecycleFlag(2, List.of(id));
            runHandler("SysFileConvertTask-handleUndoRecycleFile");
            assertEquals(21, recycleFlag(id));
            assertEquals("content", Files.readString(stored));
        } finally {
            Files.deleteIfExists(stored);
            Files.deleteIfExists(recycled);
        }
    }

    @Test
    void deleteMarkTakesOnlyDocFilesAndTheTypeCheckNamesRejectedFiles() {
        Long doc = add("a.doc", "doc", "datacentre/test/" + unique() + ".doc").getId();
        Long pdf = add("b.pdf", "pdf", "datacentre/test/" + unique() + ".pdf").getId();
        files.updateRecycleFlag(3, List.of(doc, pdf));
        assertEquals(3, recycleFlag(doc));
        assertNull(recycleFlag(pdf));

        String ids = doc + "," + pdf;
        assertNull(files.checkFileType(ids, Set.of("DOC", "pdf")));
        assertTrue(files.checkFileType(ids, Set.of("pdf")).contains("a.doc(doc)"));
        assertEquals("未找到文件", files.checkFileType(String.valueOf(unique()), Set.of("pdf")));
    }

    @Test
    void loadNeedConvertFileTakesTheFilesWaitingForConversion() throws Exception {
        long id = unique();
        jdbc.update("insert into sys_file (id, out_oss_url, convert_flag, is_valid) values (?, 'http://127.0.0.1:9/a.pdf', 1, 1)", id);
        cleanUp("delete from sys_file where id = ?", id);
        runHandler("SysFileConvertTask-loadNeedConvertFile");
        assertTrue(Set.of(2, 3).contains(jdbc.queryForObject("select convert_flag from sys_file where id = ?", Integer.class, id)));
    }
}
