package app.chat

import org.junit.Assert.assertTrue
import testutil.MainScreens

/** Runs the main looper, in real time too (the repositories work on their own threads), until [condition] holds (MainScreens.settle). */
fun waitFor(condition: () -> Boolean) = assertTrue(MainScreens.settle(done = condition))
