/*
 * Unit tests of GameViewModel's stage order. answer builds a VocalDetectorResp whose stages have
 * the given types, in order, each with the tip "tip <type>". The tests pass it to
 * updateVocalDetector, step through the stages with tryPopStageUI, onLuckMoneyExit and nextScene,
 * and read the state LiveData after each step.
 */
package com.sl.whale.game.base;

import static org.junit.Assert.assertEquals;

import com.sl.whale.uploader.resp.VocalDetectorResp;
import com.sl.whale.uploader.resp.VocalDetectorStageResp;
import com.selvanix.music.util.ContextHolder;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The scene order after an upload: the rewards of the detector's answer are shown one by one.
 */
@RunWith(RobolectricTestRunner.class)
public class GameViewModelTest {

    /**
     * ContextHolder is initialised before each test because every test constructs a GameViewModel.
     */
    @Before
    public void setUp() {
        ContextHolder.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Each stage's tip names its type, so the text returned by topTips shows which stage it came
     * from.
     */
    private static VocalDetectorResp answer(int... types) {
        VocalDetectorResp resp = new VocalDetectorResp();
        ArrayList<VocalDetectorStageResp> stages = new ArrayList<>();
        for (int type : types) {
            VocalDetectorStageResp stage = new VocalDetectorStageResp();
            stage.setType(type);
            stage.setTips("tip " + type);
            stages.add(stage);
        }
        resp.setStages(stages);
        return resp;
    }

    @Test
    public void soloGameShowsLuckyMoneyThenLevelUpThenTheSongChooser() {
        // The second constructor argument is what separates this game from the "race" one below.
        // With the same stages, the two show different scenes.
        GameViewModel model = new GameViewModel("ac", "new_user");
        // level up (1) and lucky money (2): lucky money comes first whatever the order
        model.updateVocalDetector(answer(1, 2));

        model.tryPopStageUI();
        assertEquals(GameViewModel.STATE_LUCKY_MONEY, (int) model.getStateLiveData().getValue());
        model.onLuckMoneyExit();
        model.tryPopStageUI();
        assertEquals(GameViewModel.STATE_LEVEL_UPGRADE, (int) model.getStateLiveData().getValue());
        // nothing left after the level-up card: back to choosing a song
        model.nextScene();
        assertEquals(GameViewModel.STATE_SONG_CHOOSE, (int) model.getStateLiveData().getValue());
    }

    @Test
    public void raceGameSkipsLevelUpAndKeepsTheSongPassTipForTheTopTips() {
        // The same label as in the solo test is used with "race". The result shows the second
        // argument alone decides whether the level-up card is shown.
        GameViewModel model = new GameViewModel("ac", "race");
        // level up (1) and song pass (3): a race shows no level-up card
        model.updateVocalDetector(answer(1, 3));
        model.tryPopStageUI();
        assertEquals(GameViewModel.STATE_SONG_CHOOSE, (int) model.getStateLiveData().getValue());
        // The song-pass stage's tip is the one that becomes the top tip.
        assertEquals("tip 3", model.topTips());

        // a game pass (4) stays until the player leaves
        model.updateVocalDetector(answer(4));
        // A second pop leaves the state unchanged, which shows that the game pass is not consumed
        // by popping.
        model.tryPopStageUI();
        model.tryPopStageUI();
        assertEquals(GameViewModel.STATE_GAME_PASS, (int) model.getStateLiveData().getValue());
    }
}
