/*
 * Runs a plain TCP server for alarm DTU devices and lets other code send them sound and light
 * commands. After the root context refreshes, a new thread checks startDtuServer and then blocks
 * in start, accepting connections. Each connection is handed to handler on a cached thread pool. A
 * device registers by sending a message beginning with id:, which maps that id to its socket in
 * dtuIdToSocketMap. playSound, openLight and closeLight build hex frames and write them to the
 * mapped socket through sendBytes, which returns a status text instead of throwing.
 */
package cn.belrilia.modules.health.component;

import cn.belrilia.common.util.HexUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Component;

/**
 * @Description: 告警dtu服务
 */
@Component
@Slf4j
public class AlarmDtuServer implements ApplicationListener<ContextRefreshedEvent> {
    /**
     * 控制循环
     */
    public volatile boolean run = true;


    @Value("${dtuServerPort}")
    private Integer dtuServerPort;

    @Value("${startDtuServer}")
    private Boolean startDtuServer;

    /**
     * 按配置启动dtu服务
     */
    private void startSocket() {
        log.info("AlarmDtuServer init...");
        // Boolean.TRUE.equals treats a null or false setting as off.
        if (Boolean.TRUE.equals(startDtuServer)) {
            try {
                log.info("启动AlarmDtuServer");
                start();
            } catch (IOException e) {
                e.printStackTrace();
                log.error("AlarmDtuServer启动异常",e);
            }
        }
    }

    /**
     * 存放每个dtu设备id和Socket的映射关系
     */
    private final Map<String, Socket> dtuIdToSocketMap = new ConcurrentHashMap<>();

    public void start() throws IOException {
        ExecutorService executorService = Executors.newCachedThreadPool();
        try (ServerSocket server = new ServerSocket(dtuServerPort)) {
            log.info("AlarmDtuServer TCP服务器启动，端口:{}", dtuServerPort);
            // run is tested only between connections, so clearing it takes effect only after the
            // next accept returns.
            while (run) {
                Socket clientSocket = server.accept();
                log.info("新的dtu客户端！{}:{}", clientSocket.getInetAddress(), clientSocket.getPort());
                executorService.execute(() -> handler(clientSocket));
            }
        }
    }

    public void handler(Socket socket) {
        String dtuId = "";
        try {
            // Each read takes at most 1024 bytes, and each read is handled as one message.
            byte[] bytes = new byte[1024];
            InputStream in = socket.getInputStream();
            while (true) {
                int read = in.read(bytes);
                if (read == -1) {
                    break;
                }
                String msg = new String(bytes, 0, read);
                log.info("收到消息:{}",msg);
                // Example: "id:A01" splits into ["id", "A01"], registering A01; "id:" alone gives
                // one element and registers nothing.
                if (msg.startsWith("id:")) {
                    String[] arr = msg.split(":");
                    if (arr.length > 1){
                        dtuId = arr[1];
                        dtuIdToSocketMap.put(dtuId, socket);
                        log.info("当前连接的dtu报警设备数:{}", dtuIdToSocketMap.size());
                    }
                }
                // Every received chunk, registration or not, is written back to the device
                // unchanged.
                socket.getOutputStream().write(bytes, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                log.info("socket关闭");
                socket.close();
                // remove(key, value) drops the entry only if it still points at this socket, so a
                // newer connection that re-registered the same id keeps its mapping.
                dtuIdToSocketMap.remove(dtuId, socket);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns "设备未上线" when no socket is registered for the id, "发送成功" after writing and flushing,
     * or "发送失败(io异常)" on an IOException.
     */
    private String sendBytes(String dtuDeviceId, byte[] bytes) {
        Socket socket = dtuIdToSocketMap.get(dtuDeviceId);
        if(socket == null){
            log.warn("设备未上线:设备id:{}",dtuDeviceId);
            return "设备未上线";
        }
        try {
            socket.getOutputStream().write(bytes);
            socket.getOutputStream().flush();
            return "发送成功";
        } catch (IOException e) {
            e.printStackTrace();
            log.error("给dtu发送数据失败",e);
            return "发送失败(io异常)";

        }
    }

    /**
     * @param deviceId 设备id
     * @param index 声音文件索引
     * @param light 是否同步打开灯
     * @return 发送结果
     */
    public String playSound(String deviceId,int index,boolean light){
        log.info("播放报警声音:{},{}",deviceId,index);
        if(light){
            // The index becomes two uppercase hex digits in the frame, e.g. 10 becomes "0A";
            // values above 255 give more digits and a longer frame. light selects 00 rather than
            // 01 just before the final byte.
            return sendBytes(deviceId,HexUtils.hexToByteArray("7EFF063A00" + String.format("%02X", index) + "00EF"));
        }
        return sendBytes(deviceId,HexUtils.hexToByteArray("7EFF063A00" + String.format("%02X", index) + "01EF"));
    }

    public String openLight(String deviceId){
        return sendBytes(deviceId,HexUtils.hexToByteArray("7EFF063A000000EF"));
    }

    public String closeLight(String deviceId){
        return sendBytes(deviceId,HexUtils.hexToByteArray("7EFF063A000001EF"));
    }

    /**
     * 项目启动成功后启动dtu服务(仅根容器刷新时启动, 保证只启动一个)
     * @param event 容器刷新事件
     */
    @Override
    public void onApplicationEvent(ContextRefreshedEvent event) {
        // Only the context with no parent starts the server, so child contexts that also publish
        // refresh events do not open a second listener on the port. It runs on its own thread
        // because start blocks.
        if(event.getApplicationContext().getParent() == null){
            new Thread(this::startSocket).start();
        }
    }
}
