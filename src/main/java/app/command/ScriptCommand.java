/*
 * Splits the semicolon-separated script in a JSON action's "name" field into ScriptCommand
 * records: the raw segment, the ActionHint whose prefix it starts with, and any quoted arguments
 * between parentheses. handleTid then takes one parsed command and, when its arguments are "tid",
 * key and value, saves that pair through AnalyticsTracker.
 */
package app.command;

import android.text.TextUtils;

import app.env.AppContextHolder;

import app.tracking.AnalyticsTracker;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ScriptCommand {

    public String raw;

    public ActionHint kind;

    public String[] args;

    /**
     * Returns an empty list for a null action or an empty "name". Only segments matching an
     * ActionHint other than None become commands, kept in script order.
     */
    public static ArrayList parseCommands(JSONObject action) {
        ArrayList commands = new ArrayList();
        if (action == null) {
            return commands;
        }
        String script = action.optString("name", "");
        String[] splits = !TextUtils.isEmpty(script) ? script.split(";") : null;
        if (splits == null) {
            return commands;
        }
        for (int index = 0; index < splits.length; ++index) {
            String rawCommand;
            ActionHint kind;
            String part = splits[index];
            if (!TextUtils.isEmpty(part)) {
                kind = ActionHint.None;
                // The first hint in declaration order whose prefix starts the segment wins, so a
                // shorter prefix listed earlier shadows a longer one that shares its start.
                for (ActionHint actionHint : ActionHint.values()) {
                    if (!part.startsWith(actionHint.prefix)) continue;
                    kind = actionHint;
                    break;
                }
            } else {
                kind = ActionHint.None;
            }

            if (kind == ActionHint.None) continue;

            rawCommand = splits[index];
            ScriptCommand command = new ScriptCommand();
            command.raw = rawCommand;
            command.kind = kind;
            ArrayList<String> argList = new ArrayList<>();
            String[] args;
            // 40 and 41 are the char codes of '(' and ')'. Arguments sit between the first '(' and
            // the last ')', split on quote-comma-quote, and quotes are then stripped: "x('tid',
            // 'k','v')" gives tid, k, v. Limit -1 keeps empty trailing items, and with no
            // parentheses args stays null.
            int open = rawCommand.indexOf(40);
            int close = rawCommand.lastIndexOf(41);
            if (open != -1 && close != -1 && close > open) {
                String[] items = rawCommand.substring(open + 1, close).split("' *, *'", -1);
                for (String arg : items) {
                    argList.add(arg.trim().replaceAll("'", "").replaceAll("\"", ""));
                }
                args = argList.toArray(new String[0]);
            } else {
                args = null;
            }
            command.args = args;
            commands.add(command);
        }
        return commands;
    }

    /**
     * Acts only on exactly three arguments whose first is "tid", and saves only when both key and
     * value are non-empty.
     */
    public static void handleTid(ScriptCommand command) {
        if (command.args == null || command.args.length != 3) return;
        if (TextUtils.equals("tid", command.args[0])) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance(AppContextHolder.getInstance().context);
            if (!TextUtils.isEmpty(command.args[1]) && !TextUtils.isEmpty(command.args[2])) {
                tracker.save(command.args[1], command.args[2]);
            }
        }
    }
}
