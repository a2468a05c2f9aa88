// Stand-in for the screen-casting SDK's UI bridge: the callbacks its screens make to the player.
package com.yunos.tvhelper.ui.bridge;

import com.youku.multiscreen.Client;

import java.util.List;

public class UiBridgeDef {
    public interface IDevpickerListener {
        /** dev is null when the picker closed without a choice */
        void onDevSelected(Client dev);
    }

    public interface IPlayerProjPlugin2 {
        void onProjDefinitionPicker();

        void onProjDevPicker();

        void onCloseProjPanel();
    }

    public interface IProjDefinitionsPickerListener {
        void onDefinitionSelected(int index);

        List<String> getDefinitions();

        int getCurrentDefinitionIdx();
    }
}
