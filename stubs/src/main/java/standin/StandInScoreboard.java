/* Part of the stand-in server (see README): a scoreboard with the one objective the plugin shows. */
package standin;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class StandInScoreboard implements Scoreboard, Objective {

    private final Map<String, Integer> scores = new ConcurrentHashMap<>();
    private String displayName;
    private DisplaySlot slot;

    @Override
    public Objective registerNewObjective(String name, String criteria) {
        // Any name and criteria give this same object, whereas Bukkit keeps one objective per name
        // and throws for a name already registered.
        return this;
    }

    @Override
    public Objective getObjective(DisplaySlot slot) {
        return slot == this.slot ? this : null;
    }

    @Override
    public void resetScores(String entry) {
        scores.remove(entry);
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public void setDisplaySlot(DisplaySlot slot) {
        this.slot = slot;
    }

    @Override
    public Score getScore(String entry) {
        return score -> scores.put(entry, score);
    }

    /** The entries as the sidebar shows them, the highest score on top. */
    public List<String> getLines() {
        return scores.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).map(Map.Entry::getKey).collect(Collectors.toList());
    }
}
