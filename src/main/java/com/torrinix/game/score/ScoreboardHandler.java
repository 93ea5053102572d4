package com.torrinix.game.score;

import com.torrinix.game.GameHandler;

/**
 * The scoreboard screen, which runs and draws as any GameHandler does.
 */
public class ScoreboardHandler extends GameHandler {
}
