package com.selvanix.music.amshell;

import com.sl.whale.amshell.commands.BadgeCommand;
import com.sl.whale.amshell.commands.ChangeEnvCommand;
import com.sl.whale.amshell.commands.ClearLevelCommand;
import com.sl.whale.amshell.commands.ClearMemoryCommand;
import com.sl.whale.amshell.commands.DebugCloseCommand;
import com.sl.whale.amshell.commands.DebugOpenCommand;
import com.sl.whale.amshell.commands.LoginCommand;
import com.sl.whale.amshell.commands.MessageCommentPageCommand;
import com.sl.whale.amshell.commands.MessageNoticePageCommand;
import com.sl.whale.amshell.commands.MessagePageCommand;
import com.sl.whale.amshell.commands.RecordingModeCommand;
import com.sl.whale.amshell.commands.SearchShowAllCommand;
import com.sl.whale.amshell.commands.SingViewPageCommand;
import com.sl.whale.amshell.commands.TestCommand;
import com.sl.whale.amshell.commands.TopicDetailPageCommand;
import com.sl.whale.amshell.commands.UserDetailPageCommand;
import com.sl.whale.amshell.commands.VideoDetailCommand;
import com.sl.whale.amshell.commands.VoiceTrainerCommand;
import com.sl.whale.amshell.commands.WebCommand;
import com.sl.whale.amshell.commands.WebPageCommand;
import com.selvanix.amshell.command.CommandRegistry;

public class AMShellCommands {

    /**
     * Each URI appears once in this method, and each class is registered under exactly one URI.
     */
    public static void registerCommands() {
        // The page routes use camelCase names such as messagePage, while the debug and maintenance
        // commands use snake_case names such as debug_open; the strings are passed exactly as
        // written.
        CommandRegistry.getInstance().register(MessagePageCommand.class, "expectopatronum://messagePage");
        CommandRegistry.getInstance().register(WebCommand.class, "expectopatronum://web");
        CommandRegistry.getInstance().register(DebugOpenCommand.class, "expectopatronum://debug_open");
        CommandRegistry.getInstance().register(BadgeCommand.class, "expectopatronum://badge");
        CommandRegistry.getInstance().register(ClearMemoryCommand.class, "expectopatronum://clear_memory");
        CommandRegistry.getInstance().register(ChangeEnvCommand.class, "expectopatronum://change_env");
        CommandRegistry.getInstance().register(RecordingModeCommand.class, "expectopatronum://recording_mode");
        CommandRegistry.getInstance().register(VideoDetailCommand.class, "expectopatronum://videoDetailPage");
        CommandRegistry.getInstance().register(TopicDetailPageCommand.class, "expectopatronum://topicDetailPage");
        CommandRegistry.getInstance().register(LoginCommand.class, "expectopatronum://login");
        CommandRegistry.getInstance().register(WebPageCommand.class, "expectopatronum://webPage");
        CommandRegistry.getInstance().register(SearchShowAllCommand.class, "expectopatronum://searchshowall");
        CommandRegistry.getInstance().register(UserDetailPageCommand.class, "expectopatronum://userDetailPage");
        CommandRegistry.getInstance().register(SingViewPageCommand.class, "expectopatronum://singViewPage");
        CommandRegistry.getInstance().register(MessageCommentPageCommand.class, "expectopatronum://messageCommentPage");
        // The test URI is registered every time, with no build or debug check in this method.
        CommandRegistry.getInstance().register(TestCommand.class, "expectopatronum://test");
        CommandRegistry.getInstance().register(DebugCloseCommand.class, "expectopatronum://debug_close");
        CommandRegistry.getInstance().register(MessageNoticePageCommand.class, "expectopatronum://messageNoticePage");
        CommandRegistry.getInstance().register(VoiceTrainerCommand.class, "expectopatronum://voiceTrainer");
        CommandRegistry.getInstance().register(ClearLevelCommand.class, "expectopatronum://clear_level");
    }
}
