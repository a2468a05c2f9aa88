/*
 * Decodes JSON remote commands and carries them out on a single low-priority background thread.
 * parseCommond packs the raw text, userId and serviceId into a Message. The handler reads
 * serialNumber, taskId, command and session, sends an immediate receipt, and then switches on the
 * command number to the matching parse method. Each parse method acts through the log controller,
 * upload manager, trace creator or a registered listener, and replies with its own result code
 * through TLogResponseUtils, reusing the same params map. Every message runs on that one handler
 * thread, so commands are handled strictly in arrival order and never overlap.
 */
package com.taobao.tao.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.collect.LogFileUploadManager;
import com.taobao.tao.log.collect.RealTimeUploadController;
import com.taobao.tao.log.profession.ProfessionLogCache;
import com.taobao.tao.log.trace.TraceIDCreater;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * tlog命令解析类
 */
public class TLogCommandPareser
{
    /**
     * Created lazily by getInstance. It holds the thread and handler that every queued command
     * shares.
     */
    private static TLogCommandPareser INSTANCE = null;
    
    private static final String TAG = "TLog.TLogCommandPareser";
    
    /**
     * Each request id is paired with a reply id one higher, for example UPLOAD_FILE 1 is answered
     * with UPLOAD_LOG_RES 2, and USER_DEFINE_CMD 65526 with 65527.
     */
    public static final int UPLOAD_FILE = 1;    // "上传日志"的命令标示
    public static final int UPLOAD_LOG_RES = 2; // "上传日志"回执的命令标示
    public static final int START_RECORDING = 3; // "开启日志记录"命令标示
    public static final int START_RECORDING_RES = 4; // "开启日志记录"回执的命令标示
    public static final int START_TRACE_ID = 9; // "开启TraceID"命令标示
    public static final int START_TRACE_ID_RES = 10; // "开启TraceID"回执的命令标示
    public static final int OPEN_REALTIME_CHANNEL = 11; // "开启实时服务"命令标示
    public static final int OPEN_REALTIME_CHANNEL_RES = 12; // "开启实时服务"回执的命令标示
    public static final int AOP_ONLINE = 13; // "AOP线上诊断"命令标示 
    public static final int AOP_ONLINE_RES = 14; // "AOP线上诊断"回执的命令标示
    public static final int CANCEL_TRACE_STATUS = 65530; // "取消traceid状态"的命令标示
    public static final int COMPLEX_CMD = 65533; // 组合命令标示，包含多条子命令，可按orderBy指定的顺序执行
    public static final int PROCESS_STATE_RES_ID = 65534; // 命令执行状态回执
    
    public static final int ACK_RESPONSE_ID  = 65525;    // 收到命令的回执，不代表命令最后的执行结果
    
    public static final int USER_DEFINE_CMD = 65526;
    
    public static final int USER_DEFINE_CMD_RES = 65527;
    
    /**
     * Started once in init. Its looper backs mHandler, so every parse method runs on this thread
     * one message at a time.
     */
    private HandlerThread mThread;
    
    private Handler mHandler;
    
    private TLogCommandPareser()
    {
    }
    
    /**
     * This method is not synchronized, but its only caller here is the synchronized parseCommond,
     * so two callers cannot both see null and start two threads. The first call also starts the
     * worker thread through init.
     */
    protected static TLogCommandPareser getInstance(){
    	if(INSTANCE==null){
    		INSTANCE = new TLogCommandPareser();
    		INSTANCE.init();
    	}
    	return INSTANCE;
    }
    
    
    private void init(){
    	// THREAD_PRIORITY_LOWEST keeps command handling, including the file scanning done for
    	// uploads, from competing with the app's own threads.
    	mThread = new HandlerThread("tlog-command-pareser",android.os.Process.THREAD_PRIORITY_LOWEST);
        mThread.start();
        
        mHandler = new Handler(mThread.getLooper()){
        	@Override
        	public void handleMessage(Message msg) {
        		try {
        			Bundle bundle = msg.getData();
        			String resultString = bundle.getString("result",null);
        			String userId = bundle.getString("userId",null);
        			// Bundle.getString returns the default when the key is absent or mapped to
        			// null, so a command queued with a null serviceId is treated as coming from
        			// mtop.
        			String serviceId = bundle.getString("serviceId","mtop");
        			
        			if(resultString!=null){
        				JSONObject jsonObj = (JSONObject)JSON.parseObject(resultString);
        			      
        				if(jsonObj!=null)
        				{
        				    // getIntValue yields 0 for a missing field. getInteger returns a boxed
        				    // value, so a message without a command field throws on unboxing, and
        				    // the catch below absorbs it before any receipt is sent.
        				    int serial = jsonObj.getIntValue("serialNumber");
        				    int taskId = jsonObj.getIntValue("taskId");
        				    int command = jsonObj.getInteger("command");
        				    String session = jsonObj.getString("session");
        				    
        				    // The same map is passed to every reply for this command, so each
        				    // receipt and result carries the sender, serial number, task and
        				    // session of the command it answers.
        				    Map<String, String> params = new HashMap<String, String>();
        				    params.put("userId", userId);
        				    params.put("serviceId", serviceId);
        				    params.put("serialNumber", serial+"");
        				    params.put("taskId", taskId+"");
        				    params.put("session", session);
        				    
        				    //收到命令马上回执，这里只是回执收到命令，不保证命令执行就一定成功
        				    TLogResponseUtils.sendResponse(ACK_RESPONSE_ID, "", "0", params, true, null);//收到命令回执
        				    // Every received command is counted by id before the switch. Unknown
        				    // ids fall to default and get only the receipt.
        				    TLogMonitor.commandReceiver("tlog_monitor_module", "tlog_command_receiver", "commandID : " + command);
        				    switch(command){
        				        case TLogCommandPareser.UPLOAD_FILE: //数据上传
        				        {
        				            parseUploadFile(jsonObj, params);
        				        }
        				        break;
        				        case TLogCommandPareser.START_RECORDING: //开启日志记录
        				        {
        				            parseStartRecording(jsonObj, params);
        				        }
        				        break;
        				        case TLogCommandPareser.START_TRACE_ID: //开启TraceID
        				        {
        				            parseTraceIDCmd(jsonObj, params);
        				        }
        				        break;
        				        case TLogCommandPareser.CANCEL_TRACE_STATUS: //取消traceid状态
                                {
                                    parseCancelTraceCmd(jsonObj, params);
                                }
                                break;
        				        case TLogCommandPareser.AOP_ONLINE: //AOP线上诊断
        				        {
        				            parseAOPOnlineCmd(jsonObj, params);
        				        }
        				        break;
        				        case TLogCommandPareser.OPEN_REALTIME_CHANNEL: //实时通道切换
        				        {
        				            parseChannelChangeCmd(jsonObj, params);
        				        }
        				        break;
        				        case TLogCommandPareser.COMPLEX_CMD: //组合命令
        				        {
        				            parseComplexCmd(jsonObj, params);
        				        }
        				        break;
        				        case TLogCommandPareser.USER_DEFINE_CMD: //自定义命令
        				        {
        				            parseOtherCommands(jsonObj, params);
        				        }
        				        break;
        				        default:
        				            break;
        				    }
        				}
        			}
        			
        		}catch (Exception e) {
        			if(e != null)
        				e.printStackTrace();
        		}
        	}
        };
    }
    
    /**
     * 解析消息命令
     * @param resultString
     */
    @Deprecated
    public static synchronized void parseCommond(final Context ctx,final String resultString,final String userId,final String serviceId){
        // The Context argument is ignored; this overload only delegates.
        parseCommond(resultString,userId,serviceId);
    }
    
    public static synchronized void parseCommond(final String resultString,final String userId,final String serviceId){
        // Null or empty text is dropped with no receipt. Otherwise the work is only queued, so
        // this returns at once and the command runs later on the worker thread.
        if (!TextUtils.isEmpty(resultString))
        {
            Message msg = Message.obtain();
            Bundle msgData = new Bundle();
            msgData.putString("result", resultString);
            msgData.putString("userId", userId);
            msgData.putString("serviceId", serviceId);
            msg.setData(msgData);
            getInstance().mHandler.sendMessage(msg);
        }
    }
    
    /**
     * 上传文件
     * @param object
     * @param params
     */
    private static void parseUploadFile(JSONObject object, Map<String, String> params) 
    {
        if (null != object) 
        {
            JSONArray ab = object.getJSONArray("data");
            if (null != ab) 
            {
                Context ctx = TLogInitializer.getContext();
                LogFileUploadManager uploadMgr = LogFileUploadManager.getInstances(ctx);
                // Only one upload batch may run at a time. A command that arrives while an upload
                // is running is refused with code 1 and queues no files.
                if (uploadMgr.isUploading()) 
                {
                    TLog.logi(TAG, "There is uploadTasks is running now!");
                    TLogResponseUtils.sendResponse(TLogCommandPareser.UPLOAD_LOG_RES, "命令重复，当前有文件正在上传！", "1", params, false,null);
                }
                else
                {
                    uploadMgr.setReportParams(params);
                    for (int i = 0; i < ab.size(); i++) 
                    {
                        JSONObject object2 = (JSONObject) ab.getJSONObject(i);
                        String fileName = object2.getString("fileName");
                        // The numberOfDay field is read into lastHour and, together with day,
                        // selects the matching files. getIntValue gives 0 when the field is
                        // missing.
                        int lastHour = object2.getIntValue("numberOfDay");
                        boolean isForceUpload = false;
                        
                        // network is optional and leaves force upload off when absent.
                        // isForceUpload is applied once per entry, so the last entry's value is
                        // the one that stays set.
                        if(object2.containsKey("network")){
                            isForceUpload = object2.getBoolean("network");
                        }
                        
                       String logFilePath = null;
                        if(object2.containsKey("filePath")){
                            logFilePath = object2.getString("filePath");
                        }
                        
                        String[] dayTime = null;
                        // day is a comma-separated list split into dayTime. dayTime stays null
                        // when day is empty.
                        String day = object2.getString("day");
                        if(!TextUtils.isEmpty(day)){
                           dayTime = day.split(",");
                        }
                        //命令回执
                        boolean isComplete = !TextUtils.isEmpty(fileName) && (lastHour>=1 || !TextUtils.isEmpty(day));
                        if(!isComplete){
                            TLogResponseUtils.sendResponse(TLogCommandPareser.UPLOAD_LOG_RES, "the params are wrong!", "2", params, false,null);
                         }else{
                            TLogResponseUtils.sendResponse(TLogCommandPareser.UPLOAD_LOG_RES, "", "0", params, true,null);//执行不异常层发送回执
                        }
                          
                        List<String> uploadFileList = TLogUtils.getFilePath(fileName, lastHour, dayTime);
                        
                        if (null != uploadFileList && uploadFileList.size() > 0) 
                        {
                            uploadMgr.addFiles(uploadFileList);
                        }
                        
                        //add tnet files 
                        List<String> tnetUploadFileList =  TLogUtils.getTnetFilePath(fileName, lastHour,dayTime);
                        if(null != tnetUploadFileList && tnetUploadFileList.size()>0){
                            uploadMgr.addFiles(tnetUploadFileList);
                        }
                        
                        //add professional files
                        List<String> proFileList = TLogUtils.getFilePath(TLogInitializer.getExtDataPath(), dayTime, false);
                        if(null != proFileList && proFileList.size() >0)
                        {
                            ProfessionLogCache.getInstance().flushBuffer();
                            uploadMgr.addFiles(proFileList);
                        }
                        
                        List<String> assistFileList = TLogUtils.getFilePath(TLogInitializer.getAssistPath(), dayTime, false);
                        if(null != assistFileList && assistFileList.size() >0)
                        {
                            ProfessionLogCache.getInstance().flushBuffer();
                            uploadMgr.addFiles(assistFileList);
                        }
                        
                       if(!TextUtils.isEmpty(logFilePath)){
                           uploadMgr.addFile(logFilePath);
                       }

                        uploadMgr.isForceUpload(isForceUpload);
                    }
                    
                    TLog.logi(TAG,"There is ", Integer.toString(uploadMgr.getUploadTaskCount())," files match condition to upload!");
                    
                    // The count covers all entries together. Zero means nothing matched, so the
                    // command ends with code 3 and no upload starts.
                    if(uploadMgr.getUploadTaskCount() == 0)// no files
                    {
                        TLogResponseUtils.sendResponse(TLogCommandPareser.UPLOAD_LOG_RES, "there are not files matching the condition", "3", params, false,null);
                        TLog.logi(TAG, "There is not log files to upload");
                    }
                    else
                    {
                        //命令开始执行
                        JSONObject obj = new JSONObject();
                        obj.put("content", "There are " + uploadMgr.getUploadTaskCount() + " files to upload!");
                        // A process-state reply reporting the file count is sent before
                        // startUpload is called.
                        TLogResponseUtils.sendResponse(TLogCommandPareser.PROCESS_STATE_RES_ID, "", "0", params, true,obj);
                        uploadMgr.startUpload();
                        TLogMonitor.commandReceiver("tlog_monitor_module", "tlog_command_execute", "commandID : "+TLogCommandPareser.UPLOAD_FILE);
                    }
                    
                }
            }
        }
    }
    
    /**
     * 开启日志记录
     * @param object
     * @param params
     */
    private void parseStartRecording(JSONObject object, Map<String, String> params){
        // The object must not be null, since toString is called on it at once. The handler only
        // passes a parsed command.
        TLog.logi("TestCostTime", "StartRecording Command is : " + object.toString());
        JSONObject object2 = object.getJSONObject("data");
        if (null != object2) 
        {
            SharedPreferences prefer = PreferenceManager.getDefaultSharedPreferences(TLogInitializer.getContext());
            SharedPreferences.Editor editor = prefer.edit();
            
            // Both flags are read as Boolean and unboxed, so each must be present. A missing one
            // throws, which ends in handleMessage's catch with no START_RECORDING_RES reply.
            boolean tlog_destroy = object2.getBoolean("tlog_destroy");
            boolean tlog_switch = object2.getBoolean("tlog_switch");
            
            String tlog_level = object2.getString("tlog_level");
            String tlog_module = object2.getString("tlog_module");
            
            Integer tlog_endtime = object2.getInteger("tlog_endtime");
            
            ITLogController tlogControler = TLogInitializer.getTLogControler();
            // Without a controller, nothing is changed or stored and no reply is sent.
            if(tlogControler!=null){
                // Destroy overrides every other field. Local log files are deleted, logging is
                // closed, and the switch is saved as off in the default SharedPreferences.
                if(tlog_destroy){
                    
                    TLogInitializer.delete();
                    tlogControler.destroyLog(true);
                    tlogControler.openLog(false);

                    editor.putBoolean("tlog_switch", false);
                    editor.apply();
                    
                    TLogResponseUtils.sendResponse(TLogCommandPareser.START_RECORDING_RES, "", "0", params, true,null);
                }else{
                    
                    // The current log is reset before it is reopened with the requested switch.
                    // Each setting is both applied to the controller and written to preferences,
                    // so the stored values match the live ones.
                    tlogControler.destroyLog(false);
                    tlogControler.openLog(tlog_switch);
                    
                    editor.putBoolean("tlog_switch", tlog_switch);
                    
                    if (!TextUtils.isEmpty(tlog_level)){
                        tlogControler.setLogLevel(tlog_level);
                        editor.putString("tlog_level", tlog_level);
                    }else{
                        //如果为空传，默认为ERROR级别
                        editor.putString("tlog_level", "ERROR");
                    }

                    if (!TextUtils.isEmpty(tlog_module)){
                        tlogControler.setModuleFilter(TLogUtils.makeModule(tlog_module));
                        editor.putString("tlog_module", tlog_module);
                    }else{
                        //如果为空传，模块置空
                        editor.putString("tlog_module", "");
                    }

                    if (tlog_endtime != null){

                        // tlog_endtime is a duration in seconds from now; multiplying by 1000L
                        // does the arithmetic in long. The result is capped at 24 hours. For
                        // example, 3600 gives now plus 3,600,000 ms, 100000 passes 86,400,000 ms
                        // and is cut to maxTime, and 0 or a negative value ends logging at the
                        // current time.
                        long endTime = System.currentTimeMillis()+tlog_endtime.intValue()*1000L;
                        
                        // 24*3600*1000 is 86,400,000, which is within int range, so this int
                        // product is exact.
                        long maxTime = System.currentTimeMillis()+24*3600*1000;
                        if(endTime> System.currentTimeMillis() && endTime < maxTime)
                        {
                            tlogControler.setEndTime(endTime);
                            editor.putLong("tlog_endtime", endTime);
                        }else if(endTime >= maxTime)
                        {
                            tlogControler.setEndTime(maxTime);
                            editor.putLong("tlog_endtime", maxTime);
                        }else{
                            tlogControler.setEndTime(System.currentTimeMillis());
                            editor.putLong("tlog_endtime", System.currentTimeMillis());
                        }
                    }else{
                    	//如果为空传，默认24小时后结束
                    	long endTime = System.currentTimeMillis()+24*3600*1000;
                    	tlogControler.setEndTime(endTime);
                    	editor.putLong("tlog_endtime", endTime);
                    }
                    
                    //将版本号一起更新到缓存
                    editor.putString("tlog_version", TLogUtils.getAppBuildVersion(TLogInitializer.getContext()));
                    
                    editor.apply();
                    
                    JSONObject report = new JSONObject();
                    
                    report.put("tlog_module", tlogControler.getLogLevel(null));

                    // The reply echoes the received data object as its payload.
                    TLogResponseUtils.sendResponse(TLogCommandPareser.START_RECORDING_RES, "", "0", params, true,object2);//执行不异常层发送回执
                    TLogMonitor.commandReceiver("tlog_monitor_module", "tlog_command_execute", "commandID : "+TLogCommandPareser.START_RECORDING);
                }
            }
        }
        else 
        {
            // A command without data gets code 2 and changes nothing.
            TLogResponseUtils.sendResponse(TLogCommandPareser.START_RECORDING_RES, "the param is null!", "2", params, false,null);
        }
    }
    
    /**
     * 解析组合命令，包含子命令的优先级的处理
     * @param jsonObj
     */
    private void parseComplexCmd(JSONObject jsonObj, Map<String, String> map) 
    {
        try {
			if(jsonObj!=null){
				JSONObject jsonDataObj = jsonObj.getJSONObject("data");
				
				// orderBy is a comma-separated list of serialNumber values that sets the order in
				// which sub-commands are queued.
				String order = jsonDataObj.getString("orderBy");
				
				JSONArray jsonArr = jsonDataObj.getJSONArray("commands");
				String[] temp = null;
				if (!TextUtils.isEmpty(order)) {
					temp = order.split(",");
				}
				// The order is used only when the list and the commands array have the same
				// length. For example, orderBy 7,3 with commands whose serialNumbers are 3 and 7
				// queues 7 first, then 3. An order value with no matching command is skipped, and
				// only the first match for each value is taken.
				if (jsonArr != null && jsonArr.size() > 0 && temp != null
						&& temp.length > 0 && jsonArr.size() == temp.length) {
					for (int j = 0; j < temp.length; j++) {
						String val = temp[j];
						for (int i = 0; i < jsonArr.size(); i++) {
							JSONObject obj = jsonArr.getJSONObject(i);
							String serialNum = obj.getString("serialNumber");
							if (val.equals(serialNum)) {
								// Sub-commands do not run inline. parseCommond queues them behind
								// the current message on the same thread, so they start after this
								// method returns and each gets its own receipt. Their userId is
								// null, and serviceId comes from the outer command.
								parseCommond(obj.toString(), null,map.get("serviceId"));
								break;
							}
						}
					}
				} else if(temp == null || temp.length == 0){
					for (int i = 0; jsonArr != null && i < jsonArr.size(); i++) {
						Object obj = jsonArr.get(i);
						parseCommond(obj.toString(), null,"mtop");
					}
				}
				JSONObject obj = new JSONObject();
			    obj.put("content", "命令解释执行成功");
				// Success here means the sub-commands were queued, not that they succeeded; each
				// reports on its own. This reply is sent on every path that does not throw.
				TLogResponseUtils.sendResponse(PROCESS_STATE_RES_ID, "", "0", map, true,obj);//执行不异常层发送回执
				TLogMonitor.commandReceiver("tlog_monitor_module", "tlog_command_execute", "commandID : "+TLogCommandPareser.COMPLEX_CMD);
				return;
			}
        } catch (Exception e) {
        	if(e != null)
        		e.printStackTrace();
        }
        // Reached only when jsonObj is null or something above threw, for example when data is
        // missing.
        TLogResponseUtils.sendResponse(PROCESS_STATE_RES_ID, "", "2", map, false,null);//执行异常，执行出错
    }
    
    /**
     * 设置日志记录的traceid
     * @param jsonObj
     */
    private void parseTraceIDCmd(JSONObject jsonObj, Map<String, String> map) {
        if(jsonObj!=null){
            try {
                JSONObject jsonDataObj = jsonObj.getJSONObject("data");
                String seed = jsonDataObj.getString("prefix");
                // getLong returns a boxed value, so a missing timestamp throws on unboxing and
                // lands in the catch, giving code 2.
                long time = jsonDataObj.getLong("timestamp");
                String modules = jsonDataObj.getString("traceModules");
                // prefix and timestamp are handed to TraceIDCreater as its base data.
                TraceIDCreater.getInstance().setBaseData(seed,time);
                TLogResponseUtils.sendResponse(TLogCommandPareser.START_TRACE_ID_RES, "", "0", map, true,null);//执行不异常层发送回执
                TLogMonitor.commandReceiver("tlog_monitor_module", "tlog_command_execute", "commandID : "+TLogCommandPareser.START_TRACE_ID);
                return;
            } catch (Exception e) {
            }
            
        }
        TLogResponseUtils.sendResponse(TLogCommandPareser.START_TRACE_ID_RES, "", "2", map, false,null);//执行异常，执行出错
    }
    
    private void parseChannelChangeCmd(JSONObject object, Map<String, String> map) {
        if(object!=null){
            try {
                JSONObject dataObj = object.getJSONObject("data");
                RealTimeUploadController cnl = RealTimeUploadController.getInstance();
                // Params are set before the model check, so a stop also carries this command's
                // params.
                cnl.setParams(map);
                String channel = dataObj.getString("model");
				// Any model other than realtime, including a missing one, stops the real-time
				// channel and returns without a reply.
				if ("realtime".equals(channel)) {
					JSONObject strategyObj = dataObj.getJSONObject("strategy");
					// A missing or empty strategy still replies with success but does not start
					// the channel.
					if (null != strategyObj && strategyObj.size() > 0) {
						Map<String, Integer> strategyMap = new HashMap<String, Integer>(
								strategyObj.size());
						// interval, logNum and logSize are optional, and -1 marks an absent value.
						strategyMap
								.put("interval",
										strategyObj.getInteger("interval") != null ? strategyObj
												.getInteger("interval")
												: -1);
						strategyMap
								.put("logNum", strategyObj
										.getInteger("logNum") != null ? strategyObj
										.getInteger("logNum") : -1);
						strategyMap
								.put("logSize", strategyObj
										.getInteger("logSize") != null ? strategyObj
										.getInteger("logSize") : -1);
						JSONArray networks = strategyObj.getJSONArray("network");
						String[] networkArr = null;
						// network is optional. When it is absent, a null array is passed as the
						// condition.
						if (networks != null) {
							networkArr = new String[networks.size()];
							for (int i = 0; i < networks.size(); i++) {
								networkArr[i] = networks.getString(i);
							}
						}
						// retryTimes and duration are unboxed, so both are required. A missing one
						// throws, skips start, and ends with code 2.
						int retryTimes = strategyObj.getInteger("retryTimes");
						long duration = strategyObj.getLong("duration");
						cnl.setDuration(duration);
						cnl.setNetworkCondition(networkArr);
						cnl.setStrategy(strategyMap);
						cnl.setRetryTimes(retryTimes);
						// start is called only after every setting is applied.
						cnl.start();
					}
					TLogResponseUtils.sendResponse(TLogCommandPareser.OPEN_REALTIME_CHANNEL_RES, "","0", map, true, null);
					TLogMonitor.commandReceiver("tlog_monitor_module","tlog_command_execute", "commandID : "+TLogCommandPareser.OPEN_REALTIME_CHANNEL);
					return;
				}else{
					cnl.stop();
					return;
				}

            } catch (Exception e) {
            }
        }
        
        TLogResponseUtils.sendResponse(TLogCommandPareser.OPEN_REALTIME_CHANNEL_RES, "", "2", map, false,null);//执行异常，执行出错
    }

    private void parseAOPOnlineCmd(JSONObject object, Map<String, String> map) {
    }
    
    private void parseCancelTraceCmd(JSONObject jsonObj, Map<String, String> map) {
        try {
            // Clears the trace status without any reply. Any failure is ignored.
            TaskManager.getInstance().removeTraceStatus();
        } catch (Exception e) {
        }
    }
    
    private void parseOtherCommands(JSONObject jsonObj, Map<String, String> map) {
        boolean success = false;
        if(jsonObj!=null){
            try {
                JSONObject jsonDataObj = jsonObj.getJSONObject("data");
                String serviceName = jsonDataObj.getString("serviceName");
                int commandId = jsonDataObj.getInteger("commandID").intValue();
                // The listener is looked up by serviceName among parsers known to TLogInitializer.
                // No listener, a false return or an exception all give code 2.
                CommandListener listener = TLogInitializer.getCommandParser(serviceName);
                if(listener !=null){
                    success = listener.parserCommand(serviceName, commandId, jsonDataObj,map);
                }
            } catch (Exception e) {
            }
        }
        if(success){
            TLogResponseUtils.sendResponse(TLogCommandPareser.USER_DEFINE_CMD_RES, "", "0", map, true,null);
        }else{
            TLogResponseUtils.sendResponse(TLogCommandPareser.USER_DEFINE_CMD_RES, "", "2", map, false,null);//执行异常，执行出错
        }
        // Counted as executed whether or not the listener succeeded.
        TLogMonitor.commandReceiver("tlog_monitor_module", "tlog_command_execute", "commandID : "+TLogCommandPareser.USER_DEFINE_CMD);
    }
}
